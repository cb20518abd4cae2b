/*
 * Connects the label view to its view model. Clicks go from the view to the view model as events,
 * and effects coming back from the view model open a full-screen page or a bottom sheet through
 * the router, using the hosting activity's fragment manager. The host context must be a
 * FragmentActivity.
 */
package app.gardeza.label

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import lanroren.animation.AnimatedVisibilityContent
import app.gardeza.ObdeRexEffect
import app.gardeza.ObdeRexViewModel
import store.collectEffect
import router.SeasonResultsRouter

class GardeZaLabelImpl(
    private val gardeZaLabelViewModel: ObdeRexViewModel,
    private val obdeRexRouter: SeasonResultsRouter,
) : AnimatedVisibilityContent {

    @Composable
    override fun showContent(
        modifier: Modifier,
        visible: Boolean,
    ) {
        // The cast throws if the composition is not hosted in a FragmentActivity, and the activity
        // is needed for its supportFragmentManager.
        val context = LocalContext.current as FragmentActivity
        ObdeRexLabelView(
            modifier = modifier,
            visible = visible,
            onEvent = { event -> gardeZaLabelViewModel.onEvent(event) },
        )
        // Effects are handled with the activity captured during this composition, so routing uses
        // the same fragment manager that hosts the label.
        gardeZaLabelViewModel.collectEffect(block = { effect ->
            handleEffect(effect = effect, context = context)
        })
    }

    private fun handleEffect(
        effect: ObdeRexEffect,
        context: FragmentActivity,
    ) {
        when (effect) {
            is ObdeRexEffect.OpenGardeZaBottomSheet -> {
                // The effect's flag alone picks the presentation, and both branches pass the same
                // URL and fragment manager.
                if (effect.isFullScreen) {
                    obdeRexRouter.openFullScreen(
                        url = effect.url,
                        manager = context.supportFragmentManager,
                    )
                } else {
                    obdeRexRouter.openBottomSheet(
                        url = effect.url,
                        manager = context.supportFragmentManager,
                    )
                }
            }
        }
    }

}
