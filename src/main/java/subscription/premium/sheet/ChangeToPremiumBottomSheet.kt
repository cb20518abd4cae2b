/*
 * Reads its argument from the bundle and builds its Koin view model with it. It asks that view
 * model to fetch the sheet in onCreate and draws SubscriptionChangeToObleZa in a ComposeView.
 * Construction goes through newInstance, which writes the argument under the same key the lazy
 * property reads.
 */
package subscription.premium.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.brabero.view.SubscriptionChangeToObleZa
import app.uikit.theme.AppTheme
import obleza.ChangeToObleZaViewModel
import obleza.SheetEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_subscription.plus.api.entity.SubscriptionChangingToPremiumArgument
import ui.base.BottomSheetFragment

/**
 * The sheet that offers switching a Plus subscription to Premium: its view model gets the
 * argument it was opened with and loads the sheet once per creation.
 */
class ChangeToPremiumBottomSheet : BottomSheetFragment() {

    private val argument: SubscriptionChangingToPremiumArgument by lazy {
        // requireNotNull throws IllegalArgumentException, with the key as its message, if the
        // argument is missing or is not a SubscriptionChangingToPremiumArgument. arguments?.get is
        // the untyped Bundle getter, so the type check happens in the cast.
        requireNotNull(arguments?.get(KEY_ARGUMENT) as? SubscriptionChangingToPremiumArgument) { KEY_ARGUMENT }
    }

    private val viewModel: ChangeToObleZaViewModel by viewModel { parametersOf(argument) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is not checked here, so the fetch is also sent when the sheet is
        // recreated. PlusSyvaVikFragment, by contrast, starts only on a fresh creation.
        viewModel.handleEvent(SheetEvent.OnFetchSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                SubscriptionChangeToObleZa(bottomSheet = this@ChangeToPremiumBottomSheet, viewModel = viewModel)
            }
        }
    }

    companion object {
        private const val KEY_ARGUMENT = "KEY_CHANGING_TO_PREMIUM_ARGUMENT"

        /**
         * bundleOf stores the argument by its runtime type and throws for types a Bundle cannot
         * hold.
         */
        fun newInstance(argument: SubscriptionChangingToPremiumArgument): ChangeToPremiumBottomSheet =
            ChangeToPremiumBottomSheet().apply { arguments = bundleOf(KEY_ARGUMENT to argument) }
    }
}
