/*
 * Hosts the subscription period picker as a bottom sheet whose content is a Compose view bound to
 * a Koin-provided SubscriptionViewModel. The two entry points travel through fragment arguments
 * and become the view model's parameters. Card picks from the card selection flow are forwarded to
 * the view model as CardDataUpdated events, and dismissing the sheet resets the card to an empty
 * one. onCreate wraps super.onCreate between CreateStarted and CreateFinished events.
 */
package app.subscription.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.cardselect.CardSelectListener
import app.cards.PaymentCard
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import premium.selectperiod.view.BrabeRoSelectPeriodView
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ui.base.BottomSheetFragment

internal class BrabeRoSelectPeriodSheet : BottomSheetFragment(), CardSelectListener {

    companion object {

        private const val KEY_LANDING_ENTRY_POINT = "KEY_LANDING_ENTRY_POINT"
        private const val KEY_SELECT_PERIOD_SHEET_ENTRY_POINT = "KEY_SELECT_PERIOD_SHEET_ENTRY_POINT"

        /**
         * Both entry points are written as Serializable arguments so they survive fragment
         * re-creation; the lazy properties below read them back by the same keys.
         */
        fun newInstance(
            entryPoint: SubscriptionZalvaZoEntryPoint?,
            selectPeriodSheetEntryPoint: BrabeRoSelectPeriodSheetEntryPoint
        ): BrabeRoSelectPeriodSheet {
            return BrabeRoSelectPeriodSheet().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_LANDING_ENTRY_POINT, entryPoint)
                    putSerializable(KEY_SELECT_PERIOD_SHEET_ENTRY_POINT, selectPeriodSheetEntryPoint)
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private val landingEntryPoint: SubscriptionZalvaZoEntryPoint? by lazy {
        val entryPoint = arguments?.get(KEY_LANDING_ENTRY_POINT)
        if (entryPoint is SubscriptionZalvaZoEntryPoint) {
            entryPoint
        } else null
    }

    @Suppress("DEPRECATION")
    private val selectPeriodSheetEntryPoint: BrabeRoSelectPeriodSheetEntryPoint by lazy {
        val entryPoint = arguments?.get(KEY_SELECT_PERIOD_SHEET_ENTRY_POINT)
        if (entryPoint is BrabeRoSelectPeriodSheetEntryPoint) {
            entryPoint
        } else throw IllegalArgumentException(KEY_SELECT_PERIOD_SHEET_ENTRY_POINT)
    }

    /**
     * Built on first access with the landing entry point first and the sheet entry point second,
     * so that first access also triggers the argument checks above.
     */
    private val viewModel: SubscriptionViewModel by viewModel {
        parametersOf(
            landingEntryPoint,
            selectPeriodSheetEntryPoint
        )
    }

    override fun onCardSelected(cardViewData: PaymentCard) {
        viewModel.onEvent(SubscriptionAction.CardDataUpdated(cardViewData))
    }

    override fun onAddCardClicked() {
        super.onAddCardClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Touching viewModel here, before super.onCreate, creates it, so arguments must already be
        // set, as newInstance does.
        viewModel.onEvent(SubscriptionAction.CreateStarted)
        super.onCreate(savedInstanceState)
        viewModel.onEvent(SubscriptionAction.CreateFinished)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    BrabeRoSelectPeriodView(
                        bottomSheetDialog = this@BrabeRoSelectPeriodSheet,
                        viewModel = viewModel
                    )
                }
            }
        }
    }

    override fun onDismissed() {
        // Clears any chosen card by sending an EmptyCard, so a reopened sheet does not keep the
        // previous selection.
        viewModel.onEvent(SubscriptionAction.CardDataUpdated(PaymentCard.EmptyCard()))
    }
}
