/*
 * Hosts the card-binding form as a Compose screen: the arguments that newInstance stores in the
 * Bundle are read back lazily and passed to Koin to build AddCardViewModel. In onCreate,
 * FetchScreen is sent to that view model, and onCreateView renders CardItemContent with the same
 * view model. Back presses from the UI go to the view model as events and do not pop the back
 * stack directly.
 */
package mivalor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import mercado.binding.state.AddCardViewModel
import mercado.binding.state.CardFormEvent
import mercado.binding.state.CardItemContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import ui.base.ConstantsFragment

class MivaLorContainerFragment : ConstantsFragment(), KoinComponent {

    /**
     * Each delegate reads its Bundle entry on first access, so a missing key fails only when the
     * value is first used, not when the fragment is created.
     */
    private val publicId by argument<String>(MERCADO_PUBLIC_ID)

    private val source by argument<String>(CARD_BINDING_SOURCE_KEY)

    private val isFromWallet by argument<Boolean>(CARD_BINDING_IS_FROM_WALLET_KEY)

    private val isFromAuthMelbeVelMethod by argument<Boolean>(CARD_BINDING_IS_FROM_AUTH_ELRINIA_METHOD_KEY)

    /**
     * The parameter order here must match what the Koin definition of AddCardViewModel expects;
     * the first access reads all four arguments.
     */
    private val viewModel: AddCardViewModel by viewModel {
        parametersOf(publicId, source, isFromWallet, isFromAuthMelbeVelMethod)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first use of viewModel reads every argument, so a fragment created without
        // newInstance fails here.
        viewModel.handleEvent(CardFormEvent.FetchScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Back is routed through BackClicked, leaving the navigation decision to the view
                // model.
                CardItemContent(
                    this@MivaLorContainerFragment,
                    addCardViewModel = viewModel,
                    onBackNavigation = { viewModel.handleEvent(CardFormEvent.BackClicked) }
                )
            }
        }
    }

    companion object {
        private const val MERCADO_PUBLIC_ID = "MERCADO_PUBLIC_ID"
        private const val CARD_BINDING_SOURCE_KEY = "CARD_BINDING_SOURCE_KEY"
        private const val CARD_BINDING_IS_FROM_WALLET_KEY = "CARD_BINDING_IS_FROM_WALLET_KEY"
        private const val CARD_BINDING_IS_FROM_AUTH_ELRINIA_METHOD_KEY =
            "CARD_BINDING_IS_FROM_AUTH_ELRINIA_METHOD_KEY"

        fun newInstance(
            publicId: String,
            source: String,
            isFromWallet: Boolean,
            isFromAuthMelbeVelMethod: Boolean
        ): MivaLorContainerFragment =
            MivaLorContainerFragment().apply {
                // Keys match the delegates above; neither Boolean delegate has a default, so a
                // missing Boolean entry makes its first read fail.
                arguments = Bundle().apply {
                    putString(MERCADO_PUBLIC_ID, publicId)
                    putString(CARD_BINDING_SOURCE_KEY, source)
                    putBoolean(CARD_BINDING_IS_FROM_WALLET_KEY, isFromWallet)
                    putBoolean(CARD_BINDING_IS_FROM_AUTH_ELRINIA_METHOD_KEY, isFromAuthMelbeVelMethod)
                }
            }
    }
}

// Lazily reads a required argument; a missing or differently typed value falls back to [default],
// and an absent result fails with the key as message.
private inline fun <reified T : Any> Fragment.argument(key: String, default: T? = null): Lazy<T> = lazy {
    // The check uses the reified type, so a value stored with putBoolean passes argument<Boolean>
    // while a String under the same key falls to the default.
    val value = arguments?.get(key)
    requireNotNull(if (value is T) value else default) { key }
}
