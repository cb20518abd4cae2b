/*
 * Shows insurance info as a Compose screen inside a bottom sheet dialog. newInstance stores the
 * InsuranceInfoBundle in the fragment arguments. The lazy bundle reads it back and passes it as a
 * Koin parameter to build the presenter. onCreateView then hands that presenter and the fragment
 * itself to InsuranceInfoScreen.
 */
package app.insurance.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.core.os.bundleOf
import app.uikit.theme.AppTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import insurance.InsuranceInfoPresenter
import insurance2.InsuranceInfoScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_new_start_ride.impl.presentation.screens.insurance.insurance_info_sheet.data.InsuranceInfoBundle
import ui.base.BottomSheetFragment

class InsuranceInfoBottomSheet : BottomSheetFragment() {

    /**
     * Bundle с данными экрана.
     */
    private val bundle by lazy {
        // Throws on first access when the arguments lack the bundle or hold another type, for
        // example when the fragment is made without newInstance; the exception message is the key.
        arguments?.get(KEY) as? InsuranceInfoBundle ?: throw IllegalArgumentException(KEY)
    }

    /**
     * ViewModel BottomSheet-диалога.
     */
    private val viewModel: InsuranceInfoPresenter by viewModel { parametersOf(bundle) }

    /**
     * Casting to BottomSheetDialog gives access to its behavior for the settings below.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            with(behavior) {
                // With hiding allowed, skipCollapsed set and a peek height of 0, the sheet has no
                // collapsed state, so a downward drag dismisses it instead of leaving a strip.
                isHideable = true
                skipCollapsed = true
                peekHeight = 0
            }
        }

    /**
     * Настраивает пользовательский интерфейс экрана
     * (Surface + NestedScrollInterop + CardSelectAction).
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // The nested scroll interop connection lets scrolling inside the Compose content
                // work together with the sheet's drag, and the transparent color keeps the sheet's
                // own background visible.
                Surface(
                    modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                    color = Color.Transparent,
                ) {
                    InsuranceInfoScreen(bottomSheet = this@InsuranceInfoBottomSheet, presenter = viewModel)
                }
            }
        }
    }

    companion object {
        /**
         * Ключ для хранения данных в [Bundle].
         */
        private const val KEY = "ru.altavan.key.insurance_info_bundle"

        /**
         * Созает новый экземпляр [InsuranceInfoBottomSheet].
         *
         * @param bundle сведения об экране.
         */
        fun newInstance(bundle: InsuranceInfoBundle): InsuranceInfoBottomSheet =
            InsuranceInfoBottomSheet().apply { arguments = bundleOf(KEY to bundle) }
    }
}
