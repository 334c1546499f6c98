/*
 * Routes Android lifecycle events to a TrackingDebugger: ON_RESUME leads to resume() and ON_PAUSE
 * to pause(), and every other event is ignored. When a MethodCallsLogger is supplied, each call
 * goes ahead only if the logger approves it; with no logger the call is made directly.
 */
package com.beldalix.tenup.tracking;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TrackingDebugger_LifecycleAdapter implements GeneratedAdapter {
  public final TrackingDebugger mReceiver;

  public TrackingDebugger_LifecycleAdapter(TrackingDebugger receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The receiver reacts only to specific events, so the catch-all ON_ANY pass returns at once
    // without touching it.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // A null logger means no approval step, so resume() runs at once; otherwise it runs only
      // when the logger approves "resume" with call type 1.
      if (!hasLogger || logger.approveCall("resume", 1)) {
        mReceiver.resume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      // Same gate as for resume, keyed on the name "pause".
      if (!hasLogger || logger.approveCall("pause", 1)) {
        mReceiver.pause();
      }
      return;
    }
  }
}
