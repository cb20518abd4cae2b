/*
 * Tracks two loading flags, one for the map and one for the screen, both pending at start. Each
 * load callback clears its flag and sends the combined state to the screen listener. Once both
 * flags are clear, it reports that the map screen has loaded. The delayed methods act only if
 * loading still continues after their wait.
 */
package app.map.loading

import app.fragment.callbacks.PayEventListener
import actions.LabelActions
import kotlinx.coroutines.delay
import ru.altavan.feature_main_screen.api.entity.HideMapLoadingLabel
import ru.altavan.feature_main_screen.api.entity.OnMapDataLoading

class MapLoadingController(
  private val mapLoggingInteractor: LabelActions,
  private val screenInteractor: PayEventListener
) {

  private var mapLoading = true
  private var screenLoading = true

  fun isLoading(): Boolean {
    // True until both callbacks have run; neither flag is ever set back to true.
    return mapLoading || screenLoading
  }

  suspend fun logLoadingTimeout() {
    delay(15_000)
    if (!isLoading()) return

    mapLoggingInteractor.dispose()
  }

  suspend fun hideLoadingLabelAfterDelay() {
    delay(2_000)
    if (isLoading()) {
      screenInteractor.onEvent(
        event = HideMapLoadingLabel
      )
    }
  }

  suspend fun onScreenLoaded() {
    screenLoading = false
    screenInteractor.onEvent(
      event = OnMapDataLoading(
        isLoading = isLoading()
      )
    )
    logIfIdle()
  }

  suspend fun onMapLoaded() {
    mapLoading = false
    screenInteractor.onEvent(
      event = OnMapDataLoading(
        isLoading = isLoading()
      )
    )
    logIfIdle()
  }

  private suspend fun logIfIdle() {
    if (!isLoading()) {
      mapLoggingInteractor.onMapScreenLoaded()
    }
  }

  private companion object
}
