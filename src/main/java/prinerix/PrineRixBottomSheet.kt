/*
 * Shows a bottom sheet fragment whose whole content is a Compose view. newInstance puts the id
 * into the arguments bundle. Koin builds the presenter with that id. The screen receives both the
 * presenter and this fragment, so effects can close the sheet.
 */
package prinerix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.BottomSheetFragment
import uikit.R

class PrineRixBottomSheet : BottomSheetFragment() {
    /**
     * Read lazily on first use. It throws IllegalArgumentException if the arguments are missing or
     * the value is not a String, so create instances through newInstance.
     */
    private val powerStationId: String by lazy {
        arguments?.get("powerStationId") as? String ?: throw IllegalArgumentException("powerStationId")
    }
    private val viewModel: PrineRixPresenter by viewModel { parametersOf(powerStationId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return ComposeView(requireContext()).apply {
            setContent {
                PrineRixScreen(viewModel, this@PrineRixBottomSheet)
            }
        }
    }

    companion object {
        fun newInstance(sollaTraId: String): PrineRixBottomSheet = PrineRixBottomSheet().apply {
            arguments = bundleOf("powerStationId" to sollaTraId)
        }
    }
}
