/*
 * Koin module for the side menu. The constructor's three build strings are captured and wrapped in
 * an AppBuildConfigModel each time MenuViewModel is created. The four helper sources are
 * factories, so each get() builds a fresh instance.
 */
package buildinfo

import app.menu.MenuViewModel
import app.repository.BonusesText
import app.repository.ProfileWithPhotoSource
import app.repository.SubscriptionsSource
import app.repository.WelviRexSource
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.feature_menu.impl.presentation.entity.AppBuildConfigModel

/**
 * The side menu, which shows the build it runs in: version code, version name and pipeline number,
 * all as strings.
 */
class AppDiModule(
    private val versionCode: String,
    private val versionName: String,
    private val pipelineNumber: String,
) {

    val module: Module = module {
        factory { BonusesText(get()) }
        factory { SubscriptionsSource(get()) }
        // androidApplication() needs Koin started with an Android context; it supplies the
        // Application here and to MenuViewModel.
        factory { ProfileWithPhotoSource(androidApplication(), get(), get(), get()) }
        factory { WelviRexSource(get(), get(), get()) }
        viewModel {
            // Arguments are named, so reordering MenuViewModel's parameters does not break this
            // call, but each get() is resolved by that parameter's type.
            MenuViewModel(
                application = androidApplication(),
                ordersRepository = get(),
                menuPaymentInteractor = get(),
                subscriptionsInteractor = get(),
                subscriptionFreezeInteractor = get(),
                cardInteractor = get(),
                profileInteractor = get(),
                buildConfig = AppBuildConfigModel(versionCode, versionName, pipelineNumber),
                appMetricLogger = get(),
                encryptedSettingsRepository = get(),
                mtsSubscriptionInteractor = get(),
                flagrConfigRepository = get(),
                pddInteractor = get(),
                gpsPermissionInteractor = get(),
            )
        }
    }
}
