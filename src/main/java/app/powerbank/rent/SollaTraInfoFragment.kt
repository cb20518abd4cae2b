/*
 * Hosts the Compose rent screen inside a fragment and feeds it events. The station argument goes
 * in through newInstance, is read back from the arguments bundle and is passed to the view model
 * as its creation parameter. Lifecycle calls, card-sheet callbacks and the activation fragment
 * result each become a PromoCodeAction sent to that one view model.
 */
package app.powerbank.rent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.cardselect.CardSelectListener
import app.cards.PaymentCard
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import app.uikit.theme.AppTheme
import app.viewmodel3.resolveViewModel
import ru.altavan.feature_pb_rent_start.api.entity.SollaTraArgument
import ui.base.ConstantsFragment

class SollaTraInfoFragment : ConstantsFragment(), CardSelectListener {

    companion object {
        fun newInstance(argument: SollaTraArgument): SollaTraInfoFragment {
            val fragment = SollaTraInfoFragment()
            // The key must match the one the argument property reads, or the view model receives a
            // null argument.
            fragment.arguments = Bundle().apply {
                putParcelable("POWER_STATION_ARGUMENT", argument)
            }
            return fragment
        }
    }

    // Resolved from the fragment's own store and scope, with the station argument as parameter.
    private val viewModel: SollaTraFeature by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            SollaTraFeature::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = { parametersOf(argument) },
        )
    }

    /**
     * This is null when there is no bundle or no SollaTraArgument under the key. It is first read
     * when the view model is built, through its parameters lambda.
     */
    private val argument: SollaTraArgument? by lazy {
        arguments?.get("POWER_STATION_ARGUMENT") as? SollaTraArgument
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    SollaTraScreen(viewModel, this@SollaTraInfoFragment)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because this fragment is the lifecycle owner, results are delivered only while it is
        // started, and the listener is removed when it is destroyed.
        registerActivationListener()
    }

    override fun onResume() {
        super.onResume()
        // Init is sent on every resume, not just the first one.
        viewModel.onEvent(PromoCodeAction.Init)
    }

    override fun onDismissed() {
        // A sheet closed without a choice resets the selection to an empty card.
        viewModel.onEvent(PromoCodeAction.CardsUpdate(PaymentCard.EmptyCard()))
    }

    override fun onCardSelected(cardViewData: PaymentCard) {
        viewModel.onEvent(PromoCodeAction.CardsUpdate(cardViewData))
    }

    override fun onAddCardClicked() {
    }

    private fun registerActivationListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "PB_ACTIVATION_RESULT",
            this
        ) { _, _ ->
            viewModel.onEvent(PromoCodeAction.PdActivationResultReceived)
        }
    }
}
