/*
 * Hosts a Compose card-entry screen whose state and actions live in AddCardViewModel, which Koin
 * builds from the two values newInstance stores in the fragment's arguments. On creation the
 * fragment asks the view model to fetch the screen. The composable then receives this fragment,
 * the view model and a back callback. The 3-D Secure authorization callbacks are forwarded to the
 * view model as CardEvent values.
 */
package app.cardbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.payment.binding.AuthorizationListener
import cardbinding.AddCardViewModel
import cardbinding.CardDataEnteringScreen
import cardbinding.CardEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import ui.base.ConstantsFragment

class CardBindingContainerFragment : ConstantsFragment(), KoinComponent, AuthorizationListener {

    companion object {

        /**
         * The bundle keys here must match the ones the constructorArgument delegates below read,
         * or those values will not be found.
         */
        fun newInstance(source: String, isFromAuthMelbeVelMethod: Boolean): CardBindingContainerFragment {
            return CardBindingContainerFragment().apply {
                arguments = Bundle().apply {
                    putString("CARD_BINDING_SOURCE_KEY", source)
                    putBoolean("CARD_BINDING_IS_FROM_AUTH_ELRINIA_METHOD_KEY", isFromAuthMelbeVelMethod)
                }
            }
        }
    }

    private val source: String by constructorArgument("CARD_BINDING_SOURCE_KEY")
    private val isFromAuthMelbeVelMethod: Boolean by constructorArgument(
        "CARD_BINDING_IS_FROM_AUTH_ELRINIA_METHOD_KEY"
    )

    /**
     * The Koin delegate is lazy, so the handleEvent call in onCreate first builds the view model,
     * after the arguments are already set.
     */
    private val viewModel: AddCardViewModel by viewModel { parametersOf(source, isFromAuthMelbeVelMethod) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                CardDataEnteringScreen(
                    this@CardBindingContainerFragment,
                    viewModel,
                    { viewModel.handleEvent(CardEvent.BackClicked) },
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.handleEvent(CardEvent.FetchScreen(requireActivity()))
    }

    override fun onAuthorizationCompleted(md: String, paRes: String) {
        viewModel.handleEvent(
            CardEvent.ThreeDsAuthCompleted(md, paRes)
        )
    }

    override fun onAuthorizationFailed(error: String?) {
        viewModel.handleEvent(
            CardEvent.ThreeDsAuthFailed(error)
        )
    }
}
