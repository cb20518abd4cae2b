/*
 * Draws the update UI from the view model's state and turns its side effects into Android actions.
 * renderUpdateView sends events back to onEvent. Each effect reaches handleEffect, which either
 * opens the StoreLinkManager link or posts a SoftUpdateResult to the parent fragment manager and
 * pops the back stack.
 */
package update2

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ru.altavan.feature_update.api.entity.SoftUpdateResult
import versionupdate.renderUpdateView

@Composable
internal fun UpdateScreen(
    fragment: ConstantsFragment,
    viewModel: UpdateViewModel,
) {

    val state by viewModel.collectAsState()

    val storeLinkManager: StoreLinkManager = koinInject()

    renderUpdateView(state, { viewModel.onEvent(it) })
    SystemBarsConfiguration()

    viewModel.collectSideEffect { effect ->
        handleEffect(fragment, effect, storeLinkManager)
    }
}

private fun handleEffect(
    fragment: ConstantsFragment,
    effect: UpdateEffect,
    storeLinkManager: StoreLinkManager,
) {
    when (effect) {
        UpdateEffect.OpenStore -> {
            // startActivity throws ActivityNotFoundException if no installed app handles the URI.
            fragment.requireActivity().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(storeLinkManager.getStoreLink())
                )
            )
        }
        UpdateEffect.Finish -> {
            // The result is always SoftUpdateResult(true) here. It is posted under
            // UPDATE_RESULT_CODE before popBackStack removes this fragment.
            val result = SoftUpdateResult(true)

            // Set a result.
            val resultCode = "UPDATE_RESULT_CODE"
            val resultLabel = "UPDATE_RESULT_LABEL"
            val resultBundle = bundleOf(resultLabel to result)
            fragment.parentFragmentManager.setFragmentResult(resultCode, resultBundle)

            // Route.
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
