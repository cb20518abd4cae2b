/*
 * Renders the wallet replenish screen from a view model's state and turns the view model's side
 * effects into navigation, bottom sheets and toasts. ReplenishScreen collects state into
 * ReplenishView, and every user event from the view goes straight back to viewModel.onEvent. Each
 * side effect the view model posts goes to handleEffect, along with the host fragment, its
 * activity, the routers injected from Koin and a coroutine scope bound to the composition.
 * Processing and redirect screens open on the activity's fragment manager, while the card and
 * personal-info sheets open on the fragment's child fragment manager.
 */
package app.replenish

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.cardselect.CardSelectSheet
import app.resources.StatusMessage
import resources.showToastForActivity
import app.wallet.effects.ReplenishEvent2
import app.wallet.effects.WalletReplenishViewModel
import walletrouter.WalletRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import org.koin.compose.koinInject
import payment.sheet.PaymentPersonalInfoSheetRouter
import replenishment.view.ReplenishView
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_fill_payment_personal_info.api.entity.DrataLioPaymentMethod
import ru.altavan.feature_fill_payment_personal_info.api.entity.PaymentPersonalInfoSheetArgument
import ru.altavan.feature_wallet.api.entity.PixProcessingData
import ru.altavan.feature_wallet.api.entity.WalletProcessingArgument

/**
 * Compose-обёртка над [ReplenishView]: грузит зависимости из Koin и подключает MVI.
 */
@Composable
fun ReplenishScreen(
    fragment: ConstantsFragment,
    viewModel: WalletReplenishViewModel,
    cardSelectSheet: CardSelectSheet = koinInject(),
    walletRouter: WalletRouter = koinInject(),
    fillPaymentPersonalInfoRouter: PaymentPersonalInfoSheetRouter = koinInject()
) {
    // The host context must be a FragmentActivity, because any other context makes this cast throw
    // a ClassCastException.
    val activity = LocalContext.current as FragmentActivity
    // This is a delegated read, so each new state recomposes ReplenishView.
    val replenishState by viewModel.collectAsState()

    // The scope is tied to this composition, so coroutines launched from handleEffect are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // State and effects arrive on separate streams, and each effect is handed to handleEffect with
    // the dependencies it may need.
    viewModel.collectSideEffect { effect ->
        handleEffect(
            effect = effect,
            fragment = fragment,
            activity = activity,
            cardSelectSheet = cardSelectSheet,
            walletRouter = walletRouter,
            fillPaymentPersonalInfoRouter = fillPaymentPersonalInfoRouter,
            scope = coroutineScope
        )
    }

    // UI events are forwarded unchanged to the view model, which closes the loop back to new state
    // and effects.
    ReplenishView(
        state = replenishState,
        onEvent = { viewModel.onEvent(it) }
    )
    SystemBarsConfiguration()
}

/**
 * Обрабатывает одноразовые эффекты экрана пополнения: навигацию, шторки и тосты.
 */
private fun handleEffect(
    effect: ReplenishEvent2,
    fragment: ConstantsFragment,
    activity: FragmentActivity,
    cardSelectSheet: CardSelectSheet,
    walletRouter: WalletRouter,
    fillPaymentPersonalInfoRouter: PaymentPersonalInfoSheetRouter,
    scope: CoroutineScope
) {
    // Each branch maps one effect to one UI action. BackClickEvent and SelectReplenishMethodEvent
    // are compared by equality rather than matched by type.
    when (effect) {
        is ReplenishEvent2.BepaidApsReplenishEvent -> {
            walletRouter.showWalletProcessing(
                fragmentManager = activity.supportFragmentManager,
                walletProcessingArgument = effect.walletProcessingArgument
            )
        }
        is ReplenishEvent2.PaymeReplenishEvent -> {
            // This branch and the Qpay branch both carry a redirect URL, but they call different
            // router methods and pass different ids: an order id here and an invoice id there.
            walletRouter.showBonusRedirect(
                fragmentManager = activity.supportFragmentManager,
                bonusAmount = effect.amount,
                redirectUrl = effect.redirectUrl,
                orderId = effect.orderId
            )
        }
        is ReplenishEvent2.PixReplenishEvent -> {
            // Only isBepaid and amount are copied from the effect into PixProcessingData.
            walletRouter.showPixProcessing(
                fragmentManager = activity.supportFragmentManager,
                pixProcessingData = PixProcessingData(
                    isBepaid = effect.isBepaid,
                    amount = effect.amount
                )
            )
        }
        is ReplenishEvent2.ShowFillInfoSheetEvent -> {
            // The Pix payment method is always requested, whatever the effect holds, and the sheet
            // goes on the fragment's child fragment manager so it belongs to this screen.
            fillPaymentPersonalInfoRouter.show(
                argument = PaymentPersonalInfoSheetArgument(
                    paymentMethod = DrataLioPaymentMethod.Pix
                ),
                fragmentManager = fragment.childFragmentManager
            )
        }
        is ReplenishEvent2.WelviRexReplenishEvent -> {
            walletRouter.showBonusAmount(
                fragmentManager = activity.supportFragmentManager,
                bonusAmount = effect.amount
            )
        }
        is ReplenishEvent2.ShowErrorToastEvent -> {
            // The effect's text is shown as a red status message.
            activity.showToastForActivity(statusMessage = StatusMessage.RedMessage(effect.message))
        }
        ReplenishEvent2.BackClickEvent -> {
            // Going through the back dispatcher lets any registered back callbacks run before the
            // default back handling.
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        ReplenishEvent2.SelectReplenishMethodEvent -> {
            // The launch runs in the composition scope, so any unfinished work in show is
            // cancelled if the screen leaves composition first.
            scope.launch {
                // Bindings and Apses are both enabled, and the entry point is tagged "wallet".
                cardSelectSheet.show(
                    activity = fragment.requireActivity(),
                    argument = CardSelectSheetArgument(
                        showBinding = true,
                        showApses = true,
                        entryPoint = "wallet"
                    ),
                    fragmentManager = fragment.childFragmentManager
                )
            }
        }
        is ReplenishEvent2.ReplenishBonusEvent -> {
            // When bonusAmount is null this branch does nothing: no screen opens and no message is
            // shown.
            effect.bonusAmount?.let { bonusAmount ->
                walletRouter.showWalletProcessing(
                    fragmentManager = activity.supportFragmentManager,
                    walletProcessingArgument = WalletProcessingArgument.Default(bonusAmount = bonusAmount)
                )
            }
        }
        is ReplenishEvent2.ApsReplenishEvent -> {
            // This is the third route into showWalletProcessing, here with an Aps argument built
            // from the confirm URL, alongside the argument supplied by the effect and the Default
            // bonus argument.
            walletRouter.showWalletProcessing(
                fragmentManager = activity.supportFragmentManager,
                walletProcessingArgument = WalletProcessingArgument.Aps(effect.apsConfirmUrl)
            )
        }
        is ReplenishEvent2.QpayReplenishEvent -> {
            walletRouter.showInvoiceRedirect(
                fragmentManager = activity.supportFragmentManager,
                bonusAmount = effect.amount,
                redirectUrl = effect.redirectUrl,
                invoiceId = effect.invoiceId
            )
        }
    }
}
