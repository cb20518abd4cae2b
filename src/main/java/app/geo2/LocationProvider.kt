package app.geo2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import ru.altavan.core_location.api.entity.MapCoordinates

interface LocationProvider {
  /**
   * Suspends until coordinates are available; callers must run it in a coroutine.
   * Returns null when no position is known.
   */
  suspend fun getCoordinates() : MapCoordinates?

  /**
   * Emits each new position: the coordinates are read once a second and a repeated value is not
   * emitted again. Never completes; cancel the collector to stop.
   */
  fun observeCoordinates(): Flow<MapCoordinates> = flow {
    while (true) {
      getCoordinates()?.let { emit(it) }
      delay(1000)
    }
  }.distinctUntilChanged()
}
