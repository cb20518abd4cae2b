/*
 * Registers the Koin bindings for the rent-start scanning flow. Two view models take a Boolean
 * supplied when they are requested, the router is rebuilt on every request, and the resolver,
 * analytics and lookup are app-wide singletons. Every other dependency is resolved with get() from
 * bindings declared elsewhere.
 */
package di5

import app.manualinput.ManualInputSheetLauncher
import app.manualinput.NumberSearchViewModel
import app.navigation3.FragmentRouter
import qrscanner.QrScannerNavigator
import app.qrscanner.SollaTraScanPresenter
import buildconfigs.BuildConfigs
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import qrscan.QrCodeResolver
import qrscan.PowerStationLookup
import qrscan.QrScanAnalytics

class PbRentStartModule {

	val module = org.koin.dsl.module {

		// The caller must pass the Boolean as a parameter when requesting this view model, or
		// resolution fails; it becomes isScanFromSollaTraSheet.
		viewModel { (isQrFound: Boolean) ->
			SollaTraScanPresenter(
				qrTypeResolver = get(),
				loggingInteractor = get(),
				powerStationInteractor = get(),
				transportInteractor = get(),
				isScanFromSollaTraSheet = isQrFound
			)
		}

		// The same caller-supplied Boolean selects isSollaTraTabDefault here.
		viewModel { (isQrFound: Boolean) ->
			NumberSearchViewModel(
				isSollaTraTabDefault = isQrFound,
				flagrConfigRepository = get(),
				loggingInteractor = get()
			)
		}

		// A factory gives each injection site its own QrScannerNavigator, exposed only as
		// FragmentRouter.
		factory<FragmentRouter> { QrScannerNavigator(configurationRepository = get()) }

		single { ManualInputSheetLauncher() }

		single {
			// The app's own link host (appHost1), whose links carry the vehicle in their "id"
			// parameter, read once when the singleton is first created.
			QrCodeResolver(
				application = androidApplication(),
				appHost = BuildConfigs.deeplinkHosts(androidApplication()).appHost1,
				flagrConfigRepository = get(),
				loggingInteractor = get()
			)
		}

		single {
			QrScanAnalytics(
				amplitude = get(),
				logger = get(),
				metricLogger = get()
			)
		}

		single {
			PowerStationLookup(
				powerbankRepository = get()
			)
		}
	}

}
