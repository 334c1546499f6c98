/*
 * Captures a view model, a boolean flag and four match players as an RxJava Consumer, so that a
 * later emission is passed with them to StatsMatchActivityViewModel.onPlayerNameLoaded. The
 * captured values are final and fixed at construction.
 */
package com.beldalix.tenup.ui.activity.stats.match;

import io.reactivex.functions.Consumer;

// Hands the received value and the match players back to the view model.
public final class PlayerNameConsumer implements Consumer {
  public final StatsMatchActivityViewModel viewModel;

  public final boolean enabled;

  public final StatsMatchActivityContract.Player firstPlayer;

  public final StatsMatchActivityContract.Player secondPlayer;

  public final StatsMatchActivityContract.Player thirdPlayer;

  public final StatsMatchActivityContract.Player fourthPlayer;

  /**
   * Nothing is validated here; null players or a null view model are stored and handed on as they
   * are.
   */
  public PlayerNameConsumer(StatsMatchActivityViewModel viewModel, boolean enabled,
      StatsMatchActivityContract.Player firstPlayer, StatsMatchActivityContract.Player secondPlayer,
      StatsMatchActivityContract.Player thirdPlayer,
      StatsMatchActivityContract.Player fourthPlayer) {
    this.viewModel = viewModel;
    this.enabled = enabled;
    this.firstPlayer = firstPlayer;
    this.secondPlayer = secondPlayer;
    this.thirdPlayer = thirdPlayer;
    this.fourthPlayer = fourthPlayer;
  }

  @Override
  public final void accept(Object value) {
    // The emitted Object is cast to String, and any other type throws ClassCastException. The
    // handler receives the value last, after the view model, the flag and the four players.
    StatsMatchActivityViewModel.onPlayerNameLoaded(viewModel, enabled, firstPlayer, secondPlayer, thirdPlayer, fourthPlayer, (String) value);
  }
}
