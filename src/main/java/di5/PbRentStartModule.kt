package di5

import app.manualinput.ManualInputSheetLauncher
import app.manualinput.SollaTraScanFlagrPresenter
import app.navigation3.FragmentRouter
import app.navigation3.impl.FragmentRouterImpl
import app.qrscanner.SollaTraScanPresenter
import app.resources.R
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import qrscan.AppConfig
import qrscan.SollaTraEventUseCase
import qrscan.QrScanUseCase

class PbRentStartModule {

	val module = org.koin.dsl.module {

		// isQrFound is passed at injection time through parametersOf; a caller that omits it makes
		// Koin fail to resolve this presenter.
		viewModel { (isQrFound: Boolean) ->
			SollaTraScanPresenter(
				appConfig = get(),
				qrScanUseCase = get(),
				sollaTraEventUseCase = get(),
				transportRepository = get(),
				isQrFound = isQrFound
			)
		}

		// Takes the same isQrFound parameter as the scanner presenter, so both are requested the
		// same way.
		viewModel { (isQrFound: Boolean) ->
			SollaTraScanFlagrPresenter(
				isQrFound = isQrFound,
				flagrConfigRepository = get(),
				useCase = get()
			)
		}

		// factory, not single, so each request gets a new router instead of one instance shared
		// across screens.
		factory<FragmentRouter> { FragmentRouterImpl(configurationRepository = get()) }

		single { ManualInputSheetLauncher() }

		single {
			// The error message is read once when the singleton is first created, so a later
			// locale change does not update it.
			AppConfig(
				application = androidApplication(),
				errorMessage = androidApplication().getString(R.string.error_message),
				flagrConfigRepository = get(),
				useCase = get()
			)
		}

		single {
			QrScanUseCase(
				amplitude = get(),
				logger = get(),
				metricLogger = get()
			)
		}

		single {
			SollaTraEventUseCase(
				powerbankRepository = get()
			)
		}
	}

}
