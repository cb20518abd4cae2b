package app.maps

import android.content.Context
import app.map.model.MapProvider
import device.GmsSupport
import net.evsarix.CoordinatesProvider
import ru.altavan.core_flagr.api.FlagrConfigRepository

/**
 * Chooses the map engine from the Flagr maps config: on a device with Google services the
 * `mapsConfig` entry counts, otherwise `mapsConfigWithoutGoogleService`. An entry named "google"
 * (any case) selects Google Maps; anything else, or no entry, selects 2GIS.
 */
class MapProviderSelector(
    private val configRepository: FlagrConfigRepository,
    private val context: Context,
) : CoordinatesProvider {

    override fun provide(): MapProvider {
        val config = configRepository.getMapsConfig()
        val info = if (GmsSupport.isGmsSupported(context)) config.mapsConfig else config.mapsConfigWithoutGoogleService
        return if (info?.name.equals("google", ignoreCase = true)) MapProvider.Google else MapProvider.Gis
    }
}
