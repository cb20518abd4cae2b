/*
 * Hosts the bank processing screen as a Compose view and forwards lifecycle steps to
 * BankProcessingViewModel as events. newInstance stores the argument in the bundle, the lazy
 * argument reads it back, and Koin passes it to the view model when the view model is first used.
 */
package acquiring.bank.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import selvaro.presentation.SelvaRoProcessingScreen
import app.acquiring3.BankProcessingViewModel
import app.acquiring3.ProcessingEvent
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_acquiring_bank_processing.api.SelvaRoProcessingArgument
import ui.base.ConstantsFragment

/**
 * Фрагмент обработки оплаты через банк-эквайер; интерфейс построен на Compose.
 */
class SelvaRoProcessingFragment : ConstantsFragment() {

	/**
	 * Throws IllegalArgumentException, with the key as its message, if the bundle lacks the
	 * argument or holds another type, so create the fragment only through newInstance.
	 */
	private val argument: SelvaRoProcessingArgument by lazy {
		arguments?.get(ACQUIRING_BANK_PROCESSING_ARGUMENT) as? SelvaRoProcessingArgument
			?: throw IllegalArgumentException(ACQUIRING_BANK_PROCESSING_ARGUMENT)
	}

	private val viewModel: BankProcessingViewModel by viewModel {
		parametersOf(argument)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This first use of viewModel creates it, so arguments must already be set here; the state
		// event is sent before data collection starts.
		viewModel.onEvent(ProcessingEvent.SetProcessingState)
		viewModel.onEvent(ProcessingEvent.StartDataCollecting)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		return ComposeView(requireContext()).apply {
			setContent {
				AppTheme {
					SelvaRoProcessingScreen(this@SelvaRoProcessingFragment, viewModel = viewModel)
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// These run on every resume, so coming back to this screen sends both events again.
		viewModel.onEvent(ProcessingEvent.StartTimeoutCountdown)
		viewModel.onEvent(ProcessingEvent.CheckNewCard)
	}

	companion object {
		fun newInstance(argument: SelvaRoProcessingArgument): SelvaRoProcessingFragment {
			return SelvaRoProcessingFragment().apply {
				arguments = Bundle().apply {
					putParcelable(ACQUIRING_BANK_PROCESSING_ARGUMENT, argument)
				}
			}
		}

		private const val ACQUIRING_BANK_PROCESSING_ARGUMENT = "ACQUIRING_BANK_PROCESSING_ARGUMENT"
	}

}
