/*
 * Declares a Koin module with one shared ZoneScreenLauncher, backed by ElviNexManager. Each
 * request for ElviNexViewModel builds a new one from four caller-supplied values plus a ZonesApi
 * and a PayEventListener resolved from the container.
 */
package app.jaldetix.di

import app.fragment.callbacks.PayEventListener
import app.zones.sheet.ElviNexManager
import app.zones2.ZoneScreenLauncher
import app.elvinex.presentation.ElviNexViewModel
import org.koin.core.module.Module
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import org.koin.dsl.module
import zones.ZonesApi

class JaldeTixModule {
    val module: Module = module {
        single<ZoneScreenLauncher> {
            ElviNexManager()
        }

        // Parameters are read by position, so callers must pass zone id, zone type, delta and
        // schedule type in this order; missing or mistyped values fail at resolution.
        factory { (
                      nearestZoneId: String,
                      nearestZoneType: ZoneType,
                      nearestZoneDelta: Long,
                      scheduleType: GeneralZonesResponse.ScheduleType,
                  ) ->
            ElviNexViewModel(
                nearestZoneId,
                nearestZoneType,
                nearestZoneDelta,
                scheduleType,
                get<ZonesApi>(),
                get<PayEventListener>()
            )
        }
    }
}
