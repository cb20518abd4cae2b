/*
 * Connects AddCardViewModel's state and effects to the card form. screenState chooses between the
 * entry view and the status view. Each effect either opens something outside the form or goes
 * straight back into the view model as the matching CardFormEvent, so the view model moves the
 * binding one step per effect. On success, a fragment result under CARD_BOUND_RESULT_KEY with an
 * empty bundle goes to whoever listens on the fragment's manager.
 */
package mercado.binding.state

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import app.cardbinding.view.CardDataEnteringView
import app.cardbinding.view2.CardBindingView
import app.fragment.callbacks.FragmentManagerListener
import org.koin.compose.koinInject
import payment.sheet.PaymentPersonalInfoSheetRouter
import ru.altavan.feature_fill_payment_personal_info.api.entity.DrataLioPaymentMethod
import ru.altavan.feature_fill_payment_personal_info.api.entity.PaymentPersonalInfoSheetArgument
import ui.compose.SystemBarsConfiguration
import uikit.theme.withTestId

/**
 * The Mercado Pago card form: the entry form while the card is being entered, the binding status
 * view otherwise. The effects the view model sends back as events drive the binding steps.
 */
@Composable
fun CardItemContent(
    fragment: Fragment,
    addCardViewModel: AddCardViewModel,
    onBackNavigation: () -> Unit,
    mainScreenRouter: FragmentManagerListener = koinInject(),
    personalInfoRouter: PaymentPersonalInfoSheetRouter = koinInject(),
) {
    // The cast needs this composition to run inside a FragmentActivity; any other context throws
    // ClassCastException.
    val context = LocalContext.current as FragmentActivity
    val state by addCardViewModel.collectAsState()
    addCardViewModel.collectSideEffect { effect ->
        when (effect) {
            is CardFormEffect.ShowFillPersonalDataSheet -> personalInfoRouter.show(
                PaymentPersonalInfoSheetArgument(DrataLioPaymentMethod.MercadoPago, effect.countryCode),
                fragment.childFragmentManager
            )

            is CardFormEffect.SetErrorState ->
                addCardViewModel.handleEvent(CardFormEvent.SetErrorState(effect.error))

            // The view model is updated before the fragment result is set; the bundle is empty, so
            // a listener only learns that a card was bound.
            CardFormEffect.SetSuccessState -> {
                addCardViewModel.handleEvent(CardFormEvent.SetSuccessState)
                fragment.setFragmentResult("CARD_BOUND_RESULT_KEY", bundleOf())
            }

            // Only the view model's event fetches the card; this branch just passes the effect
            // back as an event.
            CardFormEffect.GetBindingMercadoCard ->
                addCardViewModel.handleEvent(CardFormEvent.GetBindingMercadoCard)

            is CardFormEffect.BindMercadoCard ->
                addCardViewModel.handleEvent(CardFormEvent.BindMercadoCard(effect.paymentMethod))

            CardFormEffect.MivaLorComplete -> addCardViewModel.handleEvent(CardFormEvent.MivaLorComplete)
            // Back pops the activity's back stack, not the fragment's child manager that holds the
            // personal-info sheet.
            CardFormEffect.BackClick -> context.supportFragmentManager.popBackStack()
            // Returning to the map also goes through the activity's manager.
            CardFormEffect.ShowMapScreen -> mainScreenRouter.onAttached(context.supportFragmentManager)
        }
    }

    Box(modifier = Modifier.withTestId("MercadoCardBindingScreen")) {
        // Every status other than CardEntering (Loading, Success, Error and GetDataFail) uses
        // CardBindingView.
        when (state.screenState) {
            CardBindingStatus.CardEntering -> CardDataEnteringView(
                state = state,
                onEvent = { addCardViewModel.handleEvent(it) },
                onLaterClick = onBackNavigation
            )

            else -> CardBindingView(
                state = state,
                onEvent = { addCardViewModel.handleEvent(it) },
                onBackClick = onBackNavigation
            )
        }
    }
    SystemBarsConfiguration()
}
