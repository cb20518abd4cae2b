package app.ordering2

import Dg.b_2
import ff.P
import jf.H
import jf.f_2
import jf.i

internal class TimerCollector(private val ticks: f_2<Int>,
                              private val offset: Long,
                              private val store: b_2<RentSheetState, CardSelectAction>) {
    /**
     * The offset is applied before the reducer, so tick receives the shifted seconds.
     */
    suspend operator fun invoke(scope: P) = TimerOffsetFlow(ticks, offset).H(TimerTickReducer(store)::tick).i()
}
