package authflow

import auth.navigation.AnalyticsGatewayImpl
import auth5.AuthNavigator
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The sign-in flow's navigator: phone, SMS code, operator and city-ID sign-in screens open through
 * it into the app's fragment container.
 */
class AuthDiModule {

    val module: Module = module {
        single<AuthNavigator> { AnalyticsGatewayImpl(get()) }
    }
}
