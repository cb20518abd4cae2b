/*
 * Hosts the update screen in a fragment. newInstance stores the UpdateType name in the arguments,
 * and the Koin view model is created lazily with that name parsed back into an UpdateType. The
 * ComposeView content receives this fragment so that effects can start activities and post
 * results.
 */
package update2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import ui.base.ConstantsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.core_flagr.api.entity.UpdateType

internal class UpdateDialogs : ConstantsFragment() {
    private val viewModel: UpdateViewModel by viewModel {
        // Missing arguments default to HARD, while an unknown name makes valueOf throw.
        // requireArguments throws if the arguments were never set.
        parametersOf(UpdateType.valueOf(requireArguments().getString("UPDATE_TYPE_ARGUMENT", "HARD")))
    }

    companion object {
        fun newInstance(
            updateType: UpdateType,
        ): UpdateDialogs {
            val bundle = Bundle()
            bundle.putString("UPDATE_TYPE_ARGUMENT", updateType.name)
            return UpdateDialogs().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                UpdateScreen(this@UpdateDialogs, viewModel)
            }
        }
    }
}
