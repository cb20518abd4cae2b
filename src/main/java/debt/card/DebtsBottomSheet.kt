/*
 * Shows the debt payment screen inside a bottom sheet. The debt value, transport type and debt
 * type are read from the fragment arguments. They are passed through Koin to build the presenter,
 * and the presenter is handed to a Compose screen. Card selection, resume and dismissal are passed
 * to the presenter as events through onEvent.
 */
package debt.card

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
import ui.base.BottomSheetFragment
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.debts.api.DebtType

public class DebtsBottomSheet : BottomSheetFragment(), CardSelectListener {

    /**
     * Read lazily on first access; a missing key or a value of another type gives null instead of
     * throwing, because of the safe cast.
     */
    private val debtType: DebtType? by lazy {
        arguments?.get("debt type argument") as? DebtType
    }

    private val transportType: TransportType? by lazy {
        arguments?.get("debt transport type argument") as? TransportType
    }

    private val debtValue: String? by lazy {
        arguments?.get("debt value argument") as? String
    }

    // Missing arguments fall back to an empty value, an unknown transport and an active ride debt.
    private val viewModel: DebtCardPresenter by viewModel {
        parametersOf(
            debtValue.orEmpty(),
            transportType ?: TransportType.NA,
            debtType ?: DebtType.ACTIVE_RIDE,
        )
    }

    override fun onCardSelected(cardViewData: PaymentCard) {
        // Whatever card the card picker returns through CardSelectListener reaches the presenter
        // wrapped in OnCardChanged.
        viewModel.onEvent(DebtsEvent.OnCardChanged(cardViewData))
    }

    public override fun onAddCardClicked() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The fragment itself is passed as bottomSheet, so the composable screen gets both the
        // presenter and this sheet.
        setContent {
            AppTheme {
                DebtsScreen(
                    viewModel = viewModel,
                    bottomSheet = this@DebtsBottomSheet,
                )
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // Sent on every resume, after the base class has handled its own resume.
        viewModel.onEvent(DebtsEvent.OnResume)
    }

    override fun onDismissed() {
        // Closing the sheet is reported to the presenter as OnCardDeleted.
        viewModel.onEvent(DebtsEvent.OnCardDeleted)
    }

    companion object
}
