package app.geo2

import ru.altavan.core_location.api.entity.MapCoordinates

interface LocationProvider {
  /**
   * Suspends until coordinates are available; callers must run it in a coroutine.
   * Returns null when no position is known.
   */
  suspend fun getCoordinates() : MapCoordinates?
}
