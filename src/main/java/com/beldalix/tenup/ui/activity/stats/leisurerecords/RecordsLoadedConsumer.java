/*
 * Keeps the state of one leisure record lines request as an RxJava Consumer, so that the loaded
 * list reaches the presenter's static success handler together with the three players, two adapter
 * cells, label and flag. All fields are final, so one instance serves exactly one request.
 */
package com.beldalix.tenup.ui.activity.stats.leisurerecords;

import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase;
import com.beldalix.tenup.adapter.LeisureMatchRecordAdapter;

import io.reactivex.functions.Consumer;

import java.util.List;

// Hands the loaded record lines back to the presenter.
public final class RecordsLoadedConsumer implements Consumer {
  public final GetUserRecordLinesV2UseCase.JoueurMatchAmical firstPlayer;

  public final GetUserRecordLinesV2UseCase.JoueurMatchAmical secondPlayer;

  public final GetUserRecordLinesV2UseCase.JoueurMatchAmical thirdPlayer;

  public final LeisureRecordsActivityPresenter presenter;

  public final LeisureMatchRecordAdapter.LeisureMatchRecordCell firstCell;

  public final LeisureMatchRecordAdapter.LeisureMatchRecordCell secondCell;

  public final String label;

  public final boolean enabled;

  /**
   * The parameter order differs from ErrorConsumer: the players come first here and the presenter
   * fourth. Callers building both consumers for the same request must match each constructor's
   * order.
   */
  public RecordsLoadedConsumer(GetUserRecordLinesV2UseCase.JoueurMatchAmical firstPlayer,
      GetUserRecordLinesV2UseCase.JoueurMatchAmical secondPlayer,
      GetUserRecordLinesV2UseCase.JoueurMatchAmical thirdPlayer,
      LeisureRecordsActivityPresenter presenter,
      LeisureMatchRecordAdapter.LeisureMatchRecordCell firstCell,
      LeisureMatchRecordAdapter.LeisureMatchRecordCell secondCell, String label, boolean enabled) {
    this.firstPlayer = firstPlayer;
    this.secondPlayer = secondPlayer;
    this.thirdPlayer = thirdPlayer;
    this.presenter = presenter;
    this.firstCell = firstCell;
    this.secondCell = secondCell;
    this.label = label;
    this.enabled = enabled;
  }

  @Override
  public final void accept(Object value) {
    // The emitted Object is cast to a raw List, with no element type checked. A non-List value
    // throws ClassCastException, while wrong element types surface only later in the handler.
    LeisureRecordsActivityPresenter.onLeisureRecordsLoaded(firstPlayer, secondPlayer, thirdPlayer, presenter, firstCell, secondCell, label, enabled, (List) value);
  }
}
