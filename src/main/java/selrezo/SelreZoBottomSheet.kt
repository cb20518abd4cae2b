/*
 * Hosts the order-result sheet as a Compose screen inside a bottom-sheet dialog. newInstance puts
 * the order result in the arguments bundle, the view model is built from it, and the screen gets
 * this fragment so it can close the sheet.
 */
package selrezo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.uikit.theme.AppTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_main_screen.pb_rent_end.api.entity.PbRentOrderResult
import ui.base.BottomSheetFragment

class SelreZoBottomSheet : BottomSheetFragment() {

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return super.onCreateDialog(savedInstanceState) as BottomSheetDialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = ComposeView(requireContext()).apply {
		setContent {
			AppTheme {
				SelreZoScreen(
					viewModel = viewModel,
					bottomSheet = this@SelreZoBottomSheet
				)
			}
		}
	}

	private val orderResult: PbRentOrderResult by lazy {
		// Throws IllegalArgumentException when the key is missing or holds another type, so the
		// sheet must be created through newInstance.
		requireNotNull(arguments?.get("pbRentOrderResult") as? PbRentOrderResult) { "pbRentOrderResult" }
	}

	/**
	 * Koin passes orderResult to the constructor, so first access also triggers the argument
	 * lookup above.
	 */
	private val viewModel: SelreZoViewModel by viewModel { parametersOf(orderResult) }

	companion object {

		fun newInstance(pbRentOrderResult: PbRentOrderResult): SelreZoBottomSheet {
			val fragment = SelreZoBottomSheet()
			fragment.arguments = bundleOf(
				"pbRentOrderResult" to pbRentOrderResult
			)
			return fragment
		}
	}
}
