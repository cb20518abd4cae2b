/*
 * Builds a Koin module for the help feature, closing over the flavor, version code and version
 * name given to the constructor. Most constructor arguments come from get(), so modules providing
 * those types must be loaded before any binding here is resolved.
 */
package feature.help.di

import app.help.presentation.HelpViewModel
import app.status.SupportContactProvider
import app.status.SupportReportBuilder
import document.pdf.DocumentFragmentNavigator
import kotlinx.coroutines.Dispatchers
import help.HelpDialogLauncher
import help2.HelpNavigatorImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.altavan.feature_help.api.HelpArgument
import webdialog.UrlDialogLauncher

class HelpModule(
    flavor: String,
    versionCode: Int,
    versionName: String
) {

    val module = module {
        // A factory gives a new HelpNavigatorImpl on each request, unlike the single bindings
        // below.
        factory<HelpDialogLauncher> { HelpNavigatorImpl() }
        // Bound as a singleton; its one dependency is resolved by type through get().
        single<UrlDialogLauncher> { DocumentFragmentNavigator(get()) }
        single {
            SupportContactProvider(
                flagrConfigRepository = get(),
                dataStoreRepository = get(),
                phoneNumberManager = get(),
                encryptedSettingsRepository = get(),
            )
        }
        single {
            SupportReportBuilder(
                flagrConfigRepository = get(),
                dataStoreRepository = get(),
                ordersRepository = get(),
                orderingRepository = get(),
                amplitudeLogger = get(),
                application = androidApplication(),
                versionName = versionName,
                versionCode = versionCode,
                phoneNumberManager = get(),
                geoLocationManager = get(),
                encryptedSettingsRepository = get(),
            )
        }
        // The caller must supply a HelpArgument as a parameter when requesting this view model;
        // the IO dispatcher is fixed here.
        viewModel { (helpArgument: HelpArgument) ->
            HelpViewModel(
                helpInteractor = get(),
                logger = get(),
                emailInteractor = get(),
                flavor = flavor,
                dispatcher = Dispatchers.IO,
                argument = helpArgument,
            )
        }
    }
}
