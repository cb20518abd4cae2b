package countrypicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import ui.base.ConstantsFragment
import app.countrypicker.CountrySelectViewModel
import app.viewmodel3.resolveViewModel
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda
import app.uikit.theme.AppTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class CountryPickerFragment : ConstantsFragment() {
    // View model resolved through Koin with this fragment as the store owner
    private val viewModel: CountrySelectViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            CountrySelectViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            Yf.a_2.a(this),
            null
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        // The root lambda stays stable across recompositions, so the content tree is not rebuilt
        // when the view is recreated.
        view.setContent(composableLambdaInstance(300906716, true, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                // Skip only when nothing changed and the composer allows skipping, leaving the
                // existing UI in place.
                if ((changed and 3) == 2 && composer.k()) {
                    composer.M()
                    return
                }
                if (J()) {
                    traceEventStart(300906716, changed, -1, "ru.altavan.feature_country_picker.impl.presentation.CountryPickerFragment.onCreateView.<anonymous>.<anonymous> (CountryPickerFragment.kt:23)")
                }
                // The screen is nested inside AppTheme so the screen's colors and typography
                // resolve from the theme.
                AppTheme(rememberComposableLambda(360005831, true, object : Function2<Composer, Int, Unit> {
                    override fun invoke(composer: Composer, changed: Int) {
                        if ((changed and 3) == 2 && composer.k()) {
                            composer.M()
                            return
                        }
                        if (J()) {
                            traceEventStart(360005831, changed, -1, "ru.altavan.feature_country_picker.impl.presentation.CountryPickerFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (CountryPickerFragment.kt:24)")
                        }
                        // The lazily created view model is captured here, so its first resolution
                        // happens during the initial composition.
                        CountryPickerScreen(viewModel, composer, 0)
                        if (J()) {
                            R()
                        }
                    }
                }, composer, 54) as Function2<Composer, Int, Unit>, composer, 6)
                if (J()) {
                    R()
                }
            }
        }) as Function2<Composer, Int, Unit>)
        return view
    }

    companion object {
        fun newInstance(): CountryPickerFragment {
            return CountryPickerFragment()
        }
    }
}
