/*
 * Builds a Koin module that wires the GPS location flow and the GPS permission view model from
 * definitions resolved with get().
 */
package app.di5

import app.amplitude.logging.AmplitudeLogger
import app.feature.location.LocationFlowImpl
import app.gps.GpsPermissionController
import app.gps.permission.GpsPermissionViewModel
import app.location.GpsFlowLauncher
import buildinfo.BuildInfo
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.core_logger.api.Logger

public class DiModule {
  public val module: Module = module {
    // A factory creates a new LocationFlowImpl on each request, and BuildInfo must be declared in
    // a loaded module or resolution fails at runtime.
    factory<GpsFlowLauncher> {
      LocationFlowImpl(
        configurationRepository = get<BuildInfo>()
      )
    }
    // Its three dependencies are resolved when the view model is created.
    viewModel<GpsPermissionViewModel> {
      GpsPermissionViewModel(
        gpsPermissionInteractor = get<GpsPermissionController>(),
        amplitudeLogger = get<AmplitudeLogger>(),
        logger = get<Logger>()
      )
    }
  }
}
