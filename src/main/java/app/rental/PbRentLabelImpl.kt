package app.rental

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import rentapi.PbRentLabelApi
import fragments2.FragmentPresenter
import rent.end.ui.ValdaVikLauncher
import app.uikit.theme.AppTheme

class PbRentLabelImpl(
  private val pbRentRouter: FragmentPresenter,
  private val selreZoRouter: ValdaVikLauncher,
  private val viewModel: PowerbankViewModel
) : PbRentLabelApi {

  @Composable
  override fun PbRentLabel(
    modifier: Modifier,
    fragment: Fragment,
    restoreState: Boolean
  ) {
    // Recomposes the label whenever the view model publishes a new PbRentLabelState.
    val state = viewModel.collectAsState()
    // Throws ClassCastException if the composition's context is not a FragmentActivity, such as a
    // wrapped context.
    val activity =
      LocalContext.current as FragmentActivity

    AppTheme {
      PbRentLabelView(
        modifier = modifier,
        state = state.value,
        isVisible = restoreState,
        onEvent = viewModel::onEvent
      )
    }

    // Effects are collected inside the composable, so they reach the routers only while this label
    // is composed.
    viewModel.collectSideEffect(
      sideEffect = { effect: PbRentEffect ->
        dispatchEffect(
          effect = effect,
          pbRentRouter = pbRentRouter,
          fragment = fragment,
          selreZoRouter = selreZoRouter,
          activity = activity
        )
      }
    )
  }

  /**
   * PbRentEffect - сайд эффекты для power rental
   *
   * @param effect - свойство PbRentEffect
   * @param pbRentRouter - роутинг для вызова bottom sheet
   * @param fragment - фрагмент для вызова того или иного экрана
   * @param selreZoRouter - роутинг для вызова экрана результата аренды
   * @param activity - активити, чей fragment manager показывает экран результата аренды
   */
  private fun dispatchEffect(
    effect: PbRentEffect,
    pbRentRouter: FragmentPresenter,
    fragment: Fragment,
    selreZoRouter: ValdaVikLauncher,
    activity: FragmentActivity
  ) {

    // Exhaustive over the sealed PbRentEffect, so adding an effect forces a new branch here.
    when (effect) {

      // The sheet goes to the fragment's child manager, so it lives and dies with that fragment.
      PbRentEffect.ShowPbRentSheet -> pbRentRouter.show(fragment.childFragmentManager)

      is PbRentEffect.ShowPbRentResult -> selreZoRouter.showValdaVik(
        fragmentManager = activity.supportFragmentManager,
        result = effect.pbRentOrderResult
      )
    }
  }
}
