/*
 * Decides which screen opens when card selection is requested. show refreshes the payment method
 * case and loads cards on the IO dispatcher, then opens the card sheet if any card is not pending.
 * Otherwise showSelectingScreen opens the card sheet only when the argument allows apses and
 * non-recurring methods exist, and in every other case it builds a PaymentMethodsArgument from the
 * recurring methods and payment options for the method router. Each step that shows UI switches to
 * the main dispatcher itself.
 */
package cardselect.ui

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.cards.CardsInteractor
import app.cardselect.CardSelectSheet
import app.paymentmethod.api.PaymentMethodSelector
import cardselect.CardSelectDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.enums.PaymentMethod
import payment.options.toPaymentMethodItems
import payment.options.MelbeVelMethodUseCase
import ru.altavan.base_elrinia_method.entity.MelbeVelMethodCase
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

internal class CardSelectInteractorImpl(
    private val cardsInteractor: CardsInteractor,
    private val baseMelbeVelMethodInteractor: MelbeVelMethodUseCase,
    private val melbeVelMethodRouter: PaymentMethodSelector
) : CardSelectSheet {

    override suspend fun show(
        activity: FragmentActivity,
        carsSelectSheetArgument: CardSelectSheetArgument,
        fragmentManagerForCardSheet: FragmentManager
    ) {
        // Loading runs on IO; the first call's result is discarded, and it completes before the
        // cards are loaded.
        withContext(Dispatchers.IO) {
            // Загружаем настройки реккурента
            baseMelbeVelMethodInteractor.resolveMelbeVelMethodCase(
                isFirstShown = false,
                forceUpdatePaymentOptions = true
            )

            // Определяем экран
            val cards = cardsInteractor.loadCards(false)

            // Only cards whose isPending is exactly false count, so a list of two pending cards,
            // or an empty list, goes to showSelectingScreen.
            if (cards.any { it.isPending == false }) {
                showCardSheet(carsSelectSheetArgument, fragmentManagerForCardSheet)
            } else {
                showSelectingScreen(
                    activity,
                    carsSelectSheetArgument,
                    fragmentManagerForCardSheet
                )
            }
        }
    }

    private suspend fun showSelectingScreen(
        activity: FragmentActivity,
        carsSelectSheetArgument: CardSelectSheetArgument,
        fragmentManagerForCardSheet: FragmentManager
    ) {
        val apses = baseMelbeVelMethodInteractor.getNonRecurringPaymentMethods()
        val recurringApses = baseMelbeVelMethodInteractor.getRecurringPaymentMethods()

        // Both conditions must hold: with showApses false, or with no non-recurring methods, the
        // recurring payment method screen is shown instead.
        if (carsSelectSheetArgument.showApses && apses.isNotEmpty()) {
            showCardSheet(carsSelectSheetArgument, fragmentManagerForCardSheet)
        } else {
            // Uses the activity's own fragment manager rather than the one passed in for the card
            // sheet.
            showPaymentMethodScreen(activity, recurringApses, activity.supportFragmentManager)
        }
    }

    private suspend fun showCardSheet(
        argument: CardSelectSheetArgument,
        fragmentManagerForCardSheet: FragmentManager
    ) = withContext(Dispatchers.Main) {
        CardSelectDialog.newInstance(argument).showSheet(fragmentManagerForCardSheet)
    }

    private suspend fun showPaymentMethodScreen(
        activity: FragmentActivity,
        recurringApses: List<PaymentMethod>,
        fragmentManagerForMelbeVelMethodCase: FragmentManager
    ) {
        // Показываем стандартный экран оплаты
        val paymentOptions = baseMelbeVelMethodInteractor.getPaymentOptions()

        // If paymentOptions is null, all four option fields are null; the case is fixed to
        // RECURRING_WITH_HOLDS and clearSelectedMethodId is false.
        val argument = PaymentMethodsArgument(
            methods = recurringApses.toPaymentMethodItems(
                isSberInstalled = baseMelbeVelMethodInteractor.isSberAppInstalled(),
                isTinkoffInstalled = baseMelbeVelMethodInteractor.isTinkoffAppInstalled()
            ),
            availableLinkCard = paymentOptions?.availableLinkCard,
            disableHold = paymentOptions?.disableHold,
            enableBankCardVerification = paymentOptions?.enableBankCardVerification,
            enableExpiredCard = paymentOptions?.enableExpiredCard,
            paymentCase = MelbeVelMethodCase.RECURRING_WITH_HOLDS,
            clearSelectedMethodId = false
        )

        withContext(Dispatchers.Main) {
            melbeVelMethodRouter.showMelbeVelMethodScreen(
                activity = activity,
                fragmentManager = fragmentManagerForMelbeVelMethodCase,
                paymentMethods = argument
            )
        }
    }
}
