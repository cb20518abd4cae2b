/*
 * Shows a transport's details as a hideable bottom sheet whose main panel and tariff panel are
 * Compose content inside an inflated layout. Sheet slides and state changes, fragment results from
 * other screens and lifecycle callbacks become ScreenEvent values sent to one view model, which
 * Koin resolves with the transport id taken from the arguments. The main panel's Compose content
 * computes a peek height from view model state and emits it into a shared flow. A coroutine
 * started in setupBehavior collects that flow and applies each height to the sheet behavior.
 */
package ixletor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import android.content.ComponentCallbacks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.core.view.ViewCompat
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel
import app.events.ScreenEvent
import app.events.TransportSheetViewModel
import app.events.TransportState
import app.sorting.TariffSelectionListener
import app.tariff.navigation.SheetCallbacks
import app.util3.dpToPxRounded
import androidx.compose.foundation.layout.WindowInsets
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.altavan.base_transport.api.entity.BackgroundScreen
import sheet_resources.SheetLayouts
import sheet_resources.SheetViews
import transport.sheet.view.TransportSheetScreen
import ui.base.ConstantsFragment
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.navigationBars

class TransportBottomSheet : ConstantsFragment(), SheetCallbacks, SheetActionListener {

    /**
     * Supplies the fragment itself as the view model store owner, so the view model is scoped to
     * this fragment rather than to its activity.
     */
    private class FragmentViewProvider(
        private val fragment: Fragment,
    ) : () -> Fragment {
        override operator fun invoke(): Fragment {
            return fragment
        }
    }

    // Resolves the sheet view model from the Koin scope of the fragment.
    private class SheetViewModelOwnerResolver(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val ownerProducer: () -> ViewModelStoreOwner,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: (() -> ParametersHolder)?,
    ) : () -> TransportSheetViewModel {
        override operator fun invoke(): TransportSheetViewModel {
            val viewModelStore = ownerProducer().viewModelStore
            // No extras producer is given here, so the fragment's default creation extras are
            // used.
            val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
            val scope = fragment.getKoinScope()
            // Koin uses the parameters lambda only when it has to create the view model; here that
            // lambda carries the transport id.
            return resolveViewModel(
                TransportSheetViewModel::class,
                viewModelStore,
                null,
                extras,
                qualifier,
                scope,
                parameters,
            )
        }
    }

    /**
     * Looks up a TariffSelectionListener in the Koin scope of the given component each time it is
     * invoked; the lazy property below invokes it once.
     */
    private class SheetConfigResolver(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?,
    ) : () -> TariffSelectionListener {
        override operator fun invoke(): TariffSelectionListener {
            return callbacks.getKoinScope().get(TariffSelectionListener::class, qualifier, parameters)
        }
    }

    private class StateCollector(
        private val behavior: BottomSheetBehavior<ComposeView>,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Passing true animates the peek height change instead of jumping to it.
            behavior.setPeekHeight(value, true)
        }
    }

    private class ArgumentProvider(
        private val fragment: Fragment,
        private val key: String,
        private val default: String?,
    ) : () -> String {
        override operator fun invoke(): String {
            // Returns the named argument when it is a String, otherwise the default; it throws
            // only when the default is null as well.
            return (fragment.arguments?.get(key) as? String) ?: default ?: throw IllegalArgumentException(key)
        }
    }

    private companion object {}

    /**
     * The default is an empty string, so a missing or non-string id reads as empty instead of
     * throwing, and onResume then skips the fetch.
     */
    private val _transportId: String by lazy(ArgumentProvider(this, "ru.altavan.key.transport_id", ""))

    /**
     * The unsynchronized lazy relies on every access coming from the main thread, where the
     * fragment callbacks, sheet callbacks and compose content run.
     */
    private val viewModel: TransportSheetViewModel by lazy(LazyThreadSafetyMode.NONE, SheetViewModelOwnerResolver(
        this,
        null,
        FragmentViewProvider(this),
        null,
        { createTransportParams() })
    )

    /**
     * Resolved once, under a lock, from this fragment's Koin scope.
     */
    private val sheetConfig: TariffSelectionListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SheetConfigResolver(
        this,
        null,
        null)
    )

    // Peek heights computed in the compose content are forwarded to the bottom sheet behavior.
    private val _peekHeightFlow: MutableSharedFlow<Int> = MutableSharedFlow()

    private fun setupBehavior(behavior: BottomSheetBehavior<ComposeView>) {
        // State 5 is the library's hidden state, the same value onStateChanged checks, so the
        // sheet starts out hidden.
        behavior.setState(5)
        // With skipCollapsed false, a hide from the expanded state stops at the collapsed peek
        // height instead of going straight to hidden.
        behavior.setSkipCollapsed(false)
        behavior.setHideable(true)
        val collectPeekHeight: suspend CoroutineScope.() -> Unit = {
            this@TransportBottomSheet._peekHeightFlow.collect(StateCollector(behavior))
        }
        // Collection runs in the view lifecycle scope, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = collectPeekHeight)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bs: View, slideOffset: Float) {
                // Offsets from 0 to 1 run from collapsed to expanded and snap within 0.1 of either
                // end, so 0.05 sends Scroll(0), 0.5 sends Scroll(0.5) and 0.95 sends Scroll(1).
                if (slideOffset >= 0.0f && slideOffset <= 0.1f) {
                    this@TransportBottomSheet.viewModel.onEvent(ScreenEvent.Scroll(0.0f))
                } else if (slideOffset >= 0.9f && slideOffset <= 1.0f) {
                    this@TransportBottomSheet.viewModel.onEvent(ScreenEvent.Scroll(1.0f))
                } else if (slideOffset >= 0.0f && slideOffset <= 1.0f) {
                    this@TransportBottomSheet.viewModel.onEvent(ScreenEvent.Scroll(slideOffset))
                } else if (slideOffset > -0.5f) {
                    this@TransportBottomSheet.viewModel.onEvent(ScreenEvent.ShowTariffs)
                } else if (slideOffset < -0.6f) {
                    this@TransportBottomSheet.viewModel.onEvent(ScreenEvent.HideTariffs)
                }
            }

            override fun onStateChanged(bs: View, newState: Int) {
                // Reaching the hidden state, whether by a drag or by the back press handler,
                // reports the sheet as closed.
                if (newState == 5) {
                    this@TransportBottomSheet.viewModel.onEvent(ScreenEvent.TransportSheetClosed)
                }
            }
        })
    }

    /**
     * The callback is never disabled, so while the view exists every back press hides the sheet
     * and goes no further.
     */
    private fun onBackPressedHide(behavior: BottomSheetBehavior<ComposeView>, callback: OnBackPressedCallback) {
        behavior.setState(5)
    }

    private fun registerFragmentResults() {
        val manager = requireActivity().getSupportFragmentManager()
        // Listening on the activity's fragment manager lets results set there under these keys by
        // other screens reach this sheet; with this fragment as lifecycle owner, each listener is
        // dropped when the fragment is destroyed.
        manager.setFragmentResultListener("BOOKING_CLOSE_RESULT", this) { requestKey, result ->
            this.onBookingCloseResult(requestKey, result)
        }
        manager.setFragmentResultListener("RESULT_MINUTE_PACKAGE", this) { requestKey, result ->
            this.onMinutePackageResult(requestKey, result)
        }
    }

    /**
     * The result bundle is not read; only the arrival of the result matters.
     */
    private fun onBookingCloseResult(b: String, bundle: Bundle) {
        val event = ScreenEvent.BookingScreenClosed

        viewModel.onEvent(event)

    }

    /**
     * The result bundle is ignored here too; any result under this key counts as a bought package.
     */
    private fun onMinutePackageResult(str: String, bundle: Bundle) {
        val event = ScreenEvent.MinutePackageBought

        viewModel.onEvent(event)

    }

    private fun createTransportParams(): ParametersHolder {
        // Koin receives the id as the only creation parameter, so the view model gets it once,
        // when it is created.
        return parametersOf(this@TransportBottomSheet._transportId)
    }

    public override fun onMainAction() {
        val event = ScreenEvent.ProcessLastSelectedTariff

        viewModel.onEvent(event)

    }

    override fun onRetry() {
        // Retry sends the same event as a minute package result.
        val event = ScreenEvent.MinutePackageBought

        viewModel.onEvent(event)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Registered once per fragment instance, before any view exists.
        this.registerFragmentResults()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        // Inflated unattached because the fragment manager attaches the returned view; the layout
        // must hold both compose views looked up in onViewCreated.
        return inflater.inflate(SheetLayouts.transportSheet, container, false)
    }

    override fun onDestroy() {
        val event = ScreenEvent.TransportSheetClosed

        // Closing is reported here as well as when the sheet is hidden, so the view model can
        // receive this event twice.
        viewModel.onEvent(event)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val bundle = arguments
        val key = "ru.altavan.key.background_screen"

        val serializable = bundle?.getParcelable<BackgroundScreen>(key)

        // A missing background screen falls back to NA, and a missing referral code becomes an
        // empty string below.
        val bg = serializable ?: BackgroundScreen.NA

        val partnerCode = arguments?.getString("ru.altavan.key.referral_code", null)

        // Runs on every resume, so the transport is fetched again each time the fragment returns
        // to the foreground.
        if (this._transportId.length > 0) {
            val event = ScreenEvent.FetchTransport(this._transportId, bg, partnerCode ?: "")

            viewModel.onEvent(event)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainSheet = view.findViewById<ComposeView>(SheetViews.mainSheet)

        val tariffsSheet = view.findViewById<ComposeView>(SheetViews.tariffsSheet)

        ViewCompat.setNestedScrollingEnabled(mainSheet, false)
        ViewCompat.setNestedScrollingEnabled(tariffsSheet, false)

        // Throws if mainSheet's layout params carry no BottomSheetBehavior, so the layout must
        // declare one on that view.
        val behavior = BottomSheetBehavior.from<ComposeView>(mainSheet)

        val dispatcher = requireActivity().onBackPressedDispatcher

        val own = this.getViewLifecycleOwner()

        // Registered against the view lifecycle owner, so the callback is removed when the view is
        // destroyed; the callback starts enabled, so onBackPressedHide runs on back press.
        dispatcher.addCallback(own, true) {
            onBackPressedHide(behavior, this)
        }

        // Must run before setContent: the flow has no replay, so a height emitted before the
        // collector starts would be lost.
        setupBehavior(behavior)
        mainSheet.setContent {
            // Collecting the slider flow as state makes each new slider value recompose this
            // content with the value converted to a float.
            TransportSheetScreen(
                this@TransportBottomSheet,
                this@TransportBottomSheet.viewModel.sliderStateFlow.collectAsState().value.toFloat(),
                this@TransportBottomSheet.viewModel,
            )

            // Bottom navigation bar inset in pixels for the current density.
            val navHeight = WindowInsets.navigationBars.getBottom(LocalDensity.current)

            val stateHolder = this@TransportBottomSheet.viewModel.collectAsState()

            // A missing vehicle counts as no geo alert.
            val hasGeoAlert = (stateHolder.value.vehicle?.isGeoAlertVisible ?: false)
            val hasCyviRio = stateHolder.value.isCyviRioInfoFringeShown || stateHolder.value.isCyviRioWarningFringeShown

            // Peek height is nav bar inset plus 200dp, plus 80dp with a geo alert and 56dp
            // with a CyviRio fringe; with both shown and a 48px inset at density 2 that is 48 +
            // 400 + 160 + 112 = 720px.
            val totalPeekHeight = navHeight + 200.dpToPxRounded() +
                (if (hasGeoAlert) 80.dpToPxRounded() else 0.dpToPxRounded()) +
                (if (hasCyviRio) 56.dpToPxRounded() else 0.dpToPxRounded())

            // The effect keyed by the height re-runs only when it changes, so each distinct
            // height is sent to the flow once.
            val peekFlow = this@TransportBottomSheet._peekHeightFlow
            LaunchedEffect(totalPeekHeight) {
                peekFlow.emit(totalPeekHeight)
            }
        }

        tariffsSheet.setContent {
            val stateHolder = this@TransportBottomSheet.viewModel.collectAsState()
            // The panel follows the view model's isTariffsVisible flag and fades in and out over
            // 10 ms.
            val visible = stateHolder.value.isTariffsVisible
            AnimatedVisibility(
                visible,
                enter = fadeIn(tween(10)),
                exit = fadeOut(tween(10)),
                content = {
                    // The tariff carousel of the vehicle; a chosen tariff goes to the view model.
                    this@TransportBottomSheet.sheetConfig.openTariffSelection(
                        stateHolder.value.vehicleModel,
                        stateHolder.value.isSolteTiaBought,
                        stateHolder.value.hasActiveSubscription,
                        0,
                        { tariff -> this@TransportBottomSheet.viewModel.onEvent(ScreenEvent.ClickedTariff(tariff)) },
                        stateHolder.value.isTariffsLoading,
                    )
                },
            )
        }

        return
    }

}
