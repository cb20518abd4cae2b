/*
 * Builds the landing fragment from a parcelable argument kept in its arguments bundle. It passes
 * that argument to the Koin view model as a parameter and shows the Compose screen inside
 * AppTheme. Create it through newInstance so the bundle key is set.
 */
package solmeno.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.uikit.theme.AppTheme
import fenridex.view.SolmeNoScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.fenridex.api.SolmeNoArgument
import solmeno.SolmeNoViewModel
import ui.base.ConstantsFragment

private const val KEY_SOLMENO_ARGUMENT = "KEY_SOLMENO_ARGUMENT"

/** Hosts the info landing opened from a push: the screen for the argument it is created with. */
class SolmeNoFragment : ConstantsFragment() {

    private val argument by lazy {
        // Throws with the key name as its message when the fragment was made without newInstance.
        // It is lazy, so the bundle is first read when the view model is created.
        requireNotNull(arguments?.getParcelable<SolmeNoArgument>(KEY_SOLMENO_ARGUMENT)) { KEY_SOLMENO_ARGUMENT }
    }

    /**
     * parametersOf hands the argument to the view model's Koin definition, so creating the view
     * model is what first reads the bundle.
     */
    private val viewModel: SolmeNoViewModel by viewModel { parametersOf(argument) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    SolmeNoScreen(viewModel, this@SolmeNoFragment)
                }
            }
        }

    companion object {
        fun newInstance(argument: SolmeNoArgument) = SolmeNoFragment().apply {
            arguments = bundleOf(KEY_SOLMENO_ARGUMENT to argument)
        }
    }
}
