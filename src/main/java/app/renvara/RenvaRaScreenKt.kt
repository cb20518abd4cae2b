/*
 * Renders RenvaRaView from the view model's state, passes its events back to handleEvent, and
 * carries out each effect the view model emits. DismissEffect closes the bottom sheet.
 * ProceedInsurance first posts the choice as a fragment result and then closes the sheet. ShowLink
 * opens the URL through an ACTION_VIEW intent.
 */
package app.renvara

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import app.uikit.theme.AppTheme
import insurance.view.RenvaRaView
import store.collectAsStateWithLifecycle
import store.collectEffect
import ui.base.BottomSheetFragment

@Composable
internal fun RenvaRaScreen(
    bottomSheet: BottomSheetFragment,
    viewModel: RenvaRaViewModel,
) {
    val screenState = viewModel.collectAsStateWithLifecycle()

    AppTheme {
        RenvaRaView(
            state = screenState.value,
            onEvent = viewModel::handleEvent,
        )
    }
    // Effects are handled one-shot through collectEffect, apart from the state that drives
    // RenvaRaView.
    viewModel.collectEffect { renvaRaEffect ->
        handleEffect(
            renvaRaEffect = renvaRaEffect,
            bottomSheetFragment = bottomSheet,
        )
    }
}

private fun handleEffect(
    renvaRaEffect: RenvaRaEffect,
    bottomSheetFragment: BottomSheetFragment,
) {
    when (renvaRaEffect) {
        RenvaRaEffect.DismissEffect -> {
            // Unlike dismiss(), dismissAllowingStateLoss does not throw if the effect arrives
            // after the activity has saved its state.
            bottomSheetFragment.dismissAllowingStateLoss()
        }

        is RenvaRaEffect.ProceedInsurance -> {
            // The result goes to the activity's fragment manager under INSURANCE_REQUEST_KEY, so a
            // listener has to be registered there. It is set before the dismiss below.
            bottomSheetFragment.requireActivity().supportFragmentManager.setFragmentResult(
                "INSURANCE_REQUEST_KEY",
                bundleOf(
                    "INSURANCE_IS_ENABLED_KEY" to renvaRaEffect.isEnabled,
                    "INSURANCE_IS_FROM_CONTAINER" to renvaRaEffect.isInsuranceFromContainer,
                ),
            )
            bottomSheetFragment.dismissAllowingStateLoss()
        }

        is RenvaRaEffect.ShowLink -> {
            // runCatching swallows failures such as no app handling the URL or requireActivity
            // throwing on a detached fragment, so a bad link does nothing.
            runCatching {
                val intent = Intent(Intent.ACTION_VIEW).also {
                    it.data = Uri.parse(renvaRaEffect.link)
                }
                bottomSheetFragment.requireActivity().startActivity(intent)
            }
        }
    }
}
