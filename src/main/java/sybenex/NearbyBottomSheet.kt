/*
 * Fragment that shows the JaldeTix screen in a bottom sheet for one VisiblePolygon passed through
 * its arguments. The polygon reaches a fragment-scoped JaldeTixViewModel as a creation parameter.
 * The layout's ComposeView is made the sheet and filled with JaldeTixScreen. Navigation-bar insets
 * from the root layout flow through peekHeight into the sheet's peek height, and reaching the
 * hidden state sends OnBottomSheetClosed to the view model.
 */
package sybenex

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.util3.dpToPxRounded
import org.koin.viewmodel.resolveViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.android.getKoinScope
import quavera.JaldeTixEvent
import quavera.JaldeTixViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import ui.base.ConstantsFragment
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon

class NearbyBottomSheet : ConstantsFragment() {

    companion object Factory {
        private const val VISIBLE_POLYGON_KEY = "VISIBLE_POLYGON_KEY"

        /**
         * The polygon is kept in arguments rather than a field, so it is restored when the
         * fragment is recreated.
         */
        fun newInstance(visiblePolygon: VisiblePolygon): NearbyBottomSheet {
            return NearbyBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(VISIBLE_POLYGON_KEY, visiblePolygon)
                }
            }
        }
    }

    /**
     * Null when the argument is missing or not Parcelable, and that null is still passed on as the
     * view model parameter.
     */
    private val visiblePolygonArg: Parcelable? by lazy {
        arguments?.get(VISIBLE_POLYGON_KEY) as? Parcelable
    }

    /**
     * Stored in this fragment's viewModelStore, so the same instance is returned across
     * configuration changes. The polygon parameter is used only when the instance is first
     * created.
     */
    private val viewModel: JaldeTixViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            JaldeTixViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = { getScope() },
        )
    }

    /**
     * Holds the bottom navigation-bar inset in pixels. It starts at 0, so the peek height is just
     * the fixed 380dp until insets arrive.
     */
    private val peekHeight = MutableStateFlow(0)

    private fun getScope(): ParametersHolder {
        return parametersOf(visiblePolygonArg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_nearby_bottom_sheet, container, false)
    }

    private fun observeSheetHeight(behavior: BottomSheetBehavior<ComposeView>) {
        viewLifecycleOwner.lifecycleScope
            .launch {
                // StateFlow skips values equal to the last one, so repeated identical insets do
                // not reset the peek height. For example, a 48px inset at density 2 gives 48 + 760
                // = 808px.
                peekHeight.collect { calculatedHeight ->
                    // Fixed 380dp sheet height plus the current bottom inset
                    behavior.setPeekHeight(calculatedHeight + 380.dpToPxRounded())
                }
            }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // The sheet becomes hideable only once it has collapsed.
                    BottomSheetBehavior.STATE_COLLAPSED -> behavior.setHideable(true)

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        viewModel.handleEvent(JaldeTixEvent.OnBottomSheetClosed)
                    }
                }
            }
        })
    }

    private fun applyInsets(
        v: View,
        insets: WindowInsets,
    ): WindowInsets {
        val bottomInset = WindowInsetsCompat
            .toWindowInsetsCompat(insets)
            .getInsets(WindowInsetsCompat.Type.navigationBars())
            .bottom
        peekHeight.value = bottomInset
        // Insets are returned unconsumed, so the root's children still receive them.
        return insets
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        super.onViewCreated(composeView, savedInstanceState)

        view.findViewById<CoordinatorLayout>(R.id.root).setOnApplyWindowInsetsListener(::applyInsets)

        val bottomSheetBehavior = BottomSheetBehavior.from(composeView)
        observeSheetHeight(bottomSheetBehavior)
        composeView.setContent {
            JaldeTixScreen(
                viewModel = viewModel,
                fragment = this,
            )
        }
    }
}
