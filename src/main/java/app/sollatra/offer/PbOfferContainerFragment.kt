/*
 * Shows a promotion in a bottom sheet that opens fully expanded and cannot be dragged or hidden by
 * the user. newInstance puts the offer and station id into the arguments Bundle, and the lazy
 * properties read them back on first access. The view model is resolved through Koin with both
 * values as parameters. onCreateView hosts PbOfferScreen in a ComposeView and hands it this
 * fragment so the screen can dismiss it.
 */
package app.sollatra.offer

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import ui.base.BottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraOffer
import app.uikit.theme.AppTheme

/**
 * Контейнер экрана "Акция" (BottomSheetFragment).
 *
 * Получает сведения об акции из аргументов [sollaTraOffer] и [sollaTraId]
 * для последующего отображения.
 */
public class PbOfferContainerFragment : BottomSheetFragment() {

    public companion object {
        private const val GARTETRO_OFFER_KEY = "sollaTraOffer"
        private const val GARTETRO_ID_KEY = "sollaTraId"

        /**
         * Создаёт новый экземпляр фрагмента.
         *
         * @param sollaTraOffer сведения об акции.
         * @param sollaTraId идентификатор станции.
         */
        public fun newInstance(
            sollaTraOffer: SollaTraOffer,
            sollaTraId: String
        ): PbOfferContainerFragment {
            return PbOfferContainerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(GARTETRO_OFFER_KEY, sollaTraOffer)
                    putString(GARTETRO_ID_KEY, sollaTraId)
                }
            }
        }
    }

    /**
     * Read lazily, so a missing or wrongly typed argument throws IllegalArgumentException carrying
     * the key name only on first access, which is when the view model is created, not when the
     * fragment is constructed.
     */
    private val sollaTraOffer: SollaTraOffer by lazy {
        arguments?.get(GARTETRO_OFFER_KEY) as? SollaTraOffer
            ?: throw IllegalArgumentException(GARTETRO_OFFER_KEY)
    }

    private val sollaTraId: String by lazy {
        arguments?.get(GARTETRO_ID_KEY) as? String
            ?: throw IllegalArgumentException(GARTETRO_ID_KEY)
    }

    /**
     * The offer and id are passed to the view model in that order, and each is read from the
     * arguments at this point.
     */
    private val viewModel: PbOfferViewModel by viewModel {
        parametersOf(sollaTraOffer, sollaTraId)
    }

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.apply {
            behavior.apply {
                // With hiding and dragging both disabled, swiping cannot close the sheet, so
                // closing depends on the screen's close effect calling dismiss.
                isHideable = false
                isDraggable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }

            // Разрешает окну выходить за границы экрана.
            window?.addFlags(512)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The fragment is passed in so the CloseOfferScreen side effect can call
                    // dismiss on it.
                    PbOfferScreen(viewModel, this@PbOfferContainerFragment)
                }
            }
        }
    }
}
