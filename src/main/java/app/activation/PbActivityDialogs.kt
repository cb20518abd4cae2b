/*
 * Shows the activation screen in a bottom sheet that can't be dragged, hidden or closed with back,
 * so only code such as the close effect dismisses it. newInstance stores the two ids in the
 * arguments. They are read lazily when the store is first used, and Koin builds the store with
 * both ids as parameters. onCreate sets the style, onCreateDialog locks the dialog, and
 * onCreateView mounts the Compose screen with this fragment as the sheet.
 */
package app.activation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.uikit.theme.AppTheme
import ui.base.BottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import navigation3.BottomSheetStyle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Suppress("detekt.LongMethod")
internal class PbActivityDialogs : BottomSheetFragment() {

    private val stationId: String by lazy {
        // Throws IllegalArgumentException naming the key if the argument is absent or not a
        // String.
        requireNotNull(arguments?.get("sollaTraId") as? String) { "sollaTraId" }
    }
    private val activityId: String by lazy {
        requireNotNull(arguments?.get("pbActivityId") as? String) { "pbActivityId" }
    }

    private val viewModel by viewModel<PowerbankActivationStore> { parametersOf(stationId, activityId) }

    private fun initStyle() {
        setStyle(STYLE_NO_TITLE, BottomSheetStyle.STYLE)
    }

    private fun initBackPressedListener(dialog: Dialog) {
        // Requires the dialog built by the base class to be a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.onBackPressedDispatcher.addCallback {
            // Back presses are consumed and ignored.
        }
        bottomSheetDialog.behavior.apply {
            // Turning off both hiding and dragging stops swipe-down dismissal.
            this.isHideable = false
            this.isDraggable = false
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The style must be set before the dialog is created, which is why this happens in
        // onCreate.
        initStyle()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            initBackPressedListener(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    PbActivationScreen(viewModel, this@PbActivityDialogs)
                }
            }
        }
    }


    companion object {
        fun newInstance(stationId: String, activityId: String): PbActivityDialogs {
            return PbActivityDialogs().apply {
                arguments = bundleOf(
                    "sollaTraId" to stationId,
                    "pbActivityId" to activityId,
                )
            }
        }
    }
}
