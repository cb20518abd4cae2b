/*
 * Reloads daily-pass data on each resume and turns the first pass into display fields in the
 * presenter's state. The fetch result is mapped to views, and the first entry is converted using
 * the session's refresh token. The state is then rebuilt from that view.
 */
package soltetia.feature

import app.auth2.AuthSession
import ui.base.LegacyViewModel
import app.cities2.mySolteTiaToView
import app.cities2.myDailyPassesToView
import ralvito.SolteTiaApi
import api.result.ApiResult
import ru.altavan.feature_daily_pass.impl.presentation.entity.SolteTiaView
import store.StateScope
import store.launch
import store.updateState
import app.util3.DateFormats

internal class SolteTiaPresenter(
    private val solteTiaRepository: SolteTiaApi,
    private val endpointResolver: AuthSession
) : LegacyViewModel<LegacySolteTiaState, Any, SolteTiaEvent>(LegacySolteTiaState()) {
    override fun handleEvent(event: SolteTiaEvent) {
        when (event) {
            SolteTiaEvent.OnResume -> loadSolteTia()
        }
    }

    private fun loadSolteTia() {
        launch {
            // An error result is ignored, so the state keeps whatever it held before.
            when (val solteTiaResponse = solteTiaRepository.fetchMyDailyPasses()) {
                is ApiResult.ApiResultError -> {}

                is ApiResult.ApiResultSuccess -> {
                    // Only the first mapped entry is used, and an empty result yields a null view.
                    val solteTiaView = solteTiaResponse.data.myDailyPassesToView().entries.firstOrNull()
                        ?.let { it.mySolteTiaToView(endpointResolver.getRefreshToken().orEmpty()) }
                    updateState {
                        buildState(solteTiaView)
                    }
                }
            }
        }
    }

    /**
     * With a null view, both date strings become empty, both counters become zero, and
     * descriptionItems and solteTia become null.
     */
    private fun StateScope<LegacySolteTiaState>.buildState(solteTiaView: SolteTiaView?): LegacySolteTiaState =
        state.copy(
            descriptionItems = solteTiaView?.descriptionItems,
            endPeriodDay = solteTiaView?.endPeriodUtc?.let { with(DateFormats) { it.formatDayMonthFull() } } ?: "",
            endPeriodHours = solteTiaView?.endPeriodUtc?.let { with(DateFormats) { it.formatTime() } } ?: "",
            elapsedHours = (solteTiaView?.endPeriodUtc?.time?.minus(System.currentTimeMillis())
                ?.div(1000)
                ?.div(60)
                ?.div(60))?.toInt() ?: 0,
            elapsedMinutes = (solteTiaView?.endPeriodUtc?.time?.minus(System.currentTimeMillis())
                ?.div(1000)
                ?.div(60))?.toInt() ?: 0,
            solteTia = solteTiaView
        )
}
