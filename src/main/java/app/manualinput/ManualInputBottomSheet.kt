package app.manualinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.android.ext.android.getKoinScope as getScope
import app.uikit.theme.AppTheme
import app.viewmodel3.resolveViewModel
import lambdas.ComposableLambdas
import parameters.ArgumentParamsFactory
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ui.base.BottomSheetFragment

public class ManualInputBottomSheet : BottomSheetFragment() {
    /**
     * Null when the argument is absent or not a Boolean. The null is passed on as is to the view
     * model.
     */
    private val powerStationTabDefault: Boolean? by lazy {
        getArguments()?.get("isPowerStationTabDefault") as? Boolean
    }

    /**
     * Built lazily without locking. This assumes it is only read on the main thread, from
     * composition.
     */
    private val viewModel: NumberSearchViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        // The tab flag is the only constructor parameter the view model gets from this sheet.
        resolveViewModel(
            NumberSearchViewModel::class,
            getViewModelStore(),
            extras = getDefaultViewModelCreationExtras(),
            qualifier = null,
            scope = getScope(),
            parameters = { ArgumentParamsFactory.parametersOf(powerStationTabDefault) },
        )
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        // The view is a ComposeView with no XML layout. The sheet itself is passed down so side
        // effects can show messages and dismiss it.
        return ComposeView(context).apply {
            setContent(ComposableLambdas.composableLambdaInstance(
                2126921750,
                true,
            ) { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(2126921750, changed, -1,
                            "ru.altavan.feature_qr_scanner.impl.presentation.sheet.ManualInputBottomSheet.onCreateView.<anonymous>.<anonymous> (ManualInputBottomSheet.kt:28)")
                    }
                    // The screen is wrapped in AppTheme so the theme's colors and typography reach
                    // every child composable.
                    AppTheme(ComposableLambdas.rememberComposableLambda(
                        956308097,
                        true,
                        { innerComposer: Composer, innerChanged: Int ->
                            if ((innerChanged and 3) == 2 && innerComposer.skipping) {
                                innerComposer.skipToGroupEnd()
                            } else {
                                if (isTraceInProgress()) {
                                    traceEventStart(956308097, innerChanged, -1,
                                        "ru.altavan.feature_qr_scanner.impl.presentation.sheet.ManualInputBottomSheet.onCreateView.<anonymous>.<anonymous>.<anonymous> (ManualInputBottomSheet.kt:29)")
                                }
                                // The final 0 says neither argument is known to be unchanged, so
                                // ManualInputScreen does its own change checks.
                                ManualInputScreen(this@ManualInputBottomSheet.viewModel, this@ManualInputBottomSheet, innerComposer, 0)
                                if (isTraceInProgress()) {
                                    traceEventEnd()
                                }
                            }
                        },
                        composer,
                        54,
                    ), composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            })
        }
    }

    public companion object {
        /**
         * The flag goes into the arguments bundle, not a field, so it survives when the fragment
         * is recreated.
         */
        public fun newInstance(isPowerStationTabDefault: Boolean): ManualInputBottomSheet = ManualInputBottomSheet().apply {
            arguments = Bundle().apply {
                putBoolean("isPowerStationTabDefault", isPowerStationTabDefault)
            }
        }
    }
}
