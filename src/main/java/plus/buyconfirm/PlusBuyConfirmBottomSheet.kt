/*
 * Bottom-sheet fragment that hosts a Compose PlusBuyConfirmSheet and turns card-selection
 * callbacks into PlusBuyConfirmAction events on a Koin-provided view model. newInstance stores the
 * price and entry point in the fragment arguments. They are passed to the view model as Koin
 * parameters when it is first created. Each resume sends OnFetchData, and both a card pick and a
 * dismissal replace the selected card.
 */
package plus.buyconfirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.cardselect.CardSelectListener
import app.cards.PaymentCard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import plus.buyconfirm2.PlusBuyConfirmSheet
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import app.elmevel.Styles
import ui.base.BottomSheetFragment

class PlusBuyConfirmBottomSheet : BottomSheetFragment(), CardSelectListener {

    /**
     * The lazy properties below are first read when the view model is resolved, so the arguments
     * must be set before that, as newInstance does.
     */
    private val viewModel by viewModel<SubscriptionZalvaZoViewModel> { parametersOf(price, entryPoint) }
    private val price: String by lazy {
        val value = arguments?.get(KEY_PRICE)
        requireNotNull(if (value is String) value else "") { KEY_PRICE }
    }
    private val entryPoint: SubscriptionZalvaZoEntryPoint? by lazy {
        val value = arguments?.get(KEY_ENTRY_POINT)
        if (value is SubscriptionZalvaZoEntryPoint) value else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, Styles.pbSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext())
            .apply { setContent { PlusBuyConfirmSheet(bottomSheetDialog = this@PlusBuyConfirmBottomSheet, viewModel = viewModel) } }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first, so data is requested again each time the sheet
        // returns to the foreground.
        viewModel.onEvent(PlusBuyConfirmAction.OnFetchData)
    }

    override fun onAddCardClicked() = Unit

    override fun onCardSelected(cardViewData: PaymentCard) {
        viewModel.onEvent(PlusBuyConfirmAction.OnCardChange(cardView = cardViewData))
    }

    override fun onDismissed() {
        // A dismissal sends an EmptyCard, so the selected card is cleared rather than kept.
        viewModel.onEvent(PlusBuyConfirmAction.OnCardChange(cardView = PaymentCard.EmptyCard()))
    }

    companion object {
        private const val KEY_PRICE = "KEY_PRICE"
        private const val KEY_ENTRY_POINT = "KEY_ENTRY_POINT"

        fun newInstance(
            price: String,
            entryPoint: SubscriptionZalvaZoEntryPoint?,
        ) =
            PlusBuyConfirmBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(KEY_PRICE, price)
                    putSerializable(KEY_ENTRY_POINT, entryPoint)
                }
            }
    }
}
