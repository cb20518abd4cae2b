package ride

import fragments.FragmentLauncher
import org.koin.core.module.Module
import org.koin.dsl.module
import restrictedarea.ActiveRideRestrictedAreaRouter
import restrictedarea.RestrictedAreaNavigator

/**
 * The active ride's sheet: the launcher that puts it into the map screen's container.
 */
class ActiveRideModule {

    val module: Module = module {
        single<FragmentLauncher> { ActiveRideScreen() }
        single<ActiveRideRestrictedAreaRouter> { RestrictedAreaNavigator() }
    }
}
