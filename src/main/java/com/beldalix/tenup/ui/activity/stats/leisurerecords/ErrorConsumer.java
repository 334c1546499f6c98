/*
 * Bundles one leisure record lines request as an RxJava Consumer: the presenter, two adapter
 * cells, three players, a label and a flag. When the request fails, all of them reach the
 * presenter's static error handler together. Every field is final and set once in the constructor,
 * so each instance is tied to a single request.
 */
package com.beldalix.tenup.ui.activity.stats.leisurerecords;

import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase;
import com.beldalix.tenup.adapter.LeisureMatchRecordAdapter;

import io.reactivex.functions.Consumer;

// Hands a failed record lines request back to the presenter.
public final class ErrorConsumer implements Consumer {
  public final LeisureRecordsActivityPresenter presenter;

  public final LeisureMatchRecordAdapter.LeisureMatchRecordCell firstCell;

  public final LeisureMatchRecordAdapter.LeisureMatchRecordCell secondCell;

  public final GetUserRecordLinesV2UseCase.JoueurMatchAmical firstPlayer;

  public final GetUserRecordLinesV2UseCase.JoueurMatchAmical secondPlayer;

  public final GetUserRecordLinesV2UseCase.JoueurMatchAmical thirdPlayer;

  public final String label;

  public final boolean enabled;

  /**
   * The constructor only stores its arguments; it rejects nothing, so null cells or players are
   * passed on as they are.
   */
  public ErrorConsumer(LeisureRecordsActivityPresenter presenter,
      LeisureMatchRecordAdapter.LeisureMatchRecordCell firstCell,
      LeisureMatchRecordAdapter.LeisureMatchRecordCell secondCell,
      GetUserRecordLinesV2UseCase.JoueurMatchAmical firstPlayer,
      GetUserRecordLinesV2UseCase.JoueurMatchAmical secondPlayer,
      GetUserRecordLinesV2UseCase.JoueurMatchAmical thirdPlayer, String label, boolean enabled) {
    this.presenter = presenter;
    this.firstCell = firstCell;
    this.secondCell = secondCell;
    this.firstPlayer = firstPlayer;
    this.secondPlayer = secondPlayer;
    this.thirdPlayer = thirdPlayer;
    this.label = label;
    this.enabled = enabled;
  }

  @Override
  public final void accept(Object value) {
    // The raw Consumer receives an Object, so the value is cast to Throwable, and any other type
    // throws ClassCastException. The arguments start with the presenter, unlike the success path
    // in RecordsLoadedConsumer, which passes the players first.
    LeisureRecordsActivityPresenter.onLeisureRecordsError(presenter, firstCell, secondCell, firstPlayer, secondPlayer, thirdPlayer, label, enabled, (Throwable) value);
  }
}
