/*
 * Builds a Koin module that binds the promocode interfaces. The interactor resolves to a
 * PromoRepositoryImpl built from three injected dependencies. The components resolve to a
 * DiscountPromocodesComponentsImpl. getModule returns the module made once when the class is
 * constructed.
 */
package app.profile.di

import app.data.AppPreferences
import geo.location.GeoLocationProvider
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import promocode3.DiscountPromocodesComponents
import promocode3.DiscountPromocodesInteractor
import ru.altavan.data_profile.api.entity.ProfileRepository

class ProfileDiModule {
    private val module: Module = module(
        moduleDeclaration = { defineModule(this) },
    )

    val getModule: Module
        get() = module

    companion object {
        private fun defineModule(module: Module) {
            // single keeps one shared interactor per Koin container and creates it on the first
            // request.
            module.single<DiscountPromocodesInteractor> {
                this.createProfileInteractor(it)
            }
            // factory builds a new components instance on every request.
            module.factory<DiscountPromocodesComponents> {
                createProfileRouter(it)
            }
        }

        private fun Scope.createProfileInteractor(it: ParametersHolder) =
            PromoRepositoryImpl(
                dataStoreRepository = get<AppPreferences>(),
                profileRepository = get<ProfileRepository>(),
                geoLocationInteractor = get<GeoLocationProvider>(),
            )

        private fun createProfileRouter(it: ParametersHolder): DiscountPromocodesComponents =
            DiscountPromocodesComponentsImpl()
    }
}
