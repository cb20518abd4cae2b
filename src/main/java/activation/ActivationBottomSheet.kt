/*
 * Hosts the activation screen in a bottom sheet dialog that cannot be dragged or swiped away, with
 * Compose content driven by an ActivationViewModel. The fragment reads an ActivationArgument from
 * its arguments bundle and passes it to the view model through Koin parameters. It forwards
 * OnCreate only on the first creation and OnDestroy only on a destruction that is not a
 * configuration change. Build it with newInstance, because the argument lookup throws when the
 * bundle lacks the key.
 */
package activation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.startride.StartRideStyles
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_new_start_ride.api.entity.ActivationArgument
import ui.base.BottomSheetFragment

internal class ActivationBottomSheet: BottomSheetFragment() {

    /**
     * This is lazy, so it is read on first access of viewModel. It throws IllegalArgumentException
     * when the key is absent or holds another type.
     */
    private val activationArgument by lazy {
        arguments?.get("ru.altavan.key.activation_argument") as? ActivationArgument
            ?: throw IllegalArgumentException("ru.altavan.key.activation_argument")
    }

    private val viewModel: ActivationViewModel by viewModel {
        parametersOf(activationArgument)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, StartRideStyles.bottomSheetStyle)
        // Creation and destruction events bracket the retained view model's lifetime, not the
        // view's, so they do not fire again when the fragment is recreated on a configuration change.
        if (savedInstanceState == null) {
            viewModel.handleEvent(ActivationEvent.OnCreate)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Together with the next line, this blocks dismissal by dragging or swiping, so the
            // sheet closes only through code.
            behavior.isDraggable = false
            behavior.isHideable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ActivationScreen(viewModel = viewModel, bottomSheet = this@ActivationBottomSheet)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null activity counts as a final destruction, so OnDestroy is still sent.
        if (activity?.isChangingConfigurations != true) {
            viewModel.handleEvent(ActivationEvent.OnDestroy)
        }
    }

    companion object {

        fun newInstance(activationArgument: ActivationArgument): ActivationBottomSheet {
            return ActivationBottomSheet().apply {
                arguments = bundleOf(
                    "ru.altavan.key.activation_argument" to activationArgument
                )
            }
        }
    }
}
