/*
 * Shows the power station details as a bottom sheet. The station id from the fragment arguments
 * goes to the Koin-built view model. Two Compose views, the sheet content and a scan button,
 * render from that same view model. The sheet starts hidden, and its peek height follows the
 * bottom system bar inset, which the coordinator's insets listener pushes into a state flow. Slide
 * and state callbacks become show, hide and close events on the view model.
 */
package gartetro.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.util3.dpToPxRounded
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sollatra.navigation.R
import ui.base.ConstantsFragment

class PowerStationBottomSheet : ConstantsFragment() {

    /**
     * Read lazily so the arguments set by newInstance are in place. It is null when the fragment
     * was created without them, and that null is still passed to the view model.
     */
    private val powerStationId: String? by lazy {
        arguments?.get("POWER_STATION_ID") as? String
    }

    private val viewModel: SollaTraViewModel by viewModel {
        parametersOf(powerStationId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_power_station_bottom_sheet, container, false)

    /**
     * This holds the bottom system bar inset in pixels and stays 0 until the first insets pass, so
     * the first peek height is 440dp alone.
     */
    private val bottomInset = MutableStateFlow(0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val coordinator = view.findViewById<CoordinatorLayout>(R.id.bottom_sheet_coordinator)
        coordinator.setOnApplyWindowInsetsListener { v, insets ->
            val systemBars = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.systemBars())

            // Запоминаем нижний отступ из insets
            bottomInset.value = systemBars.bottom

            insets
        }

        val content = view.findViewById<ComposeView>(R.id.bottom_sheet_content)
        val scan = view.findViewById<ComposeView>(R.id.bottom_sheet_scan)

        val bottomSheetBehavior: BottomSheetBehavior<ComposeView> =
            BottomSheetBehavior.from(content)
        configureBehavior(behavior = bottomSheetBehavior)

        content.setContent {
            SollaTraScreen(viewModel = viewModel, fragment = this)

        }

        scan.setContent {
            SollaTraScanButton(viewModel = viewModel)
        }
    }

    private fun configureBehavior(
        behavior: BottomSheetBehavior<ComposeView>,
    ) {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // Collects in the view's lifecycleScope, not the fragment's.
        viewLifecycleOwner.lifecycleScope.launch {
            bottomInset.collect { insets ->
                // Высота peek: 440dp плюс нижний отступ
                val peekDp = 440
                // If 440dp converts to 1320px and the inset is 63px, the peek is 1383px. The flow
                // emits again on each new inset, so the peek keeps up.
                val peekPx = peekDp.dpToPxRounded() + insets
                behavior.peekHeight = peekPx
            }
        }
        behavior.skipCollapsed = false
        behavior.isHideable = true

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Offsets below 0 mean the sheet is heading from collapsed toward hidden. Values
                // between -0.6 and -0.5 match neither branch, so the last event stays in force and
                // the button does not flicker near the threshold.
                when {
                    slideOffset > -0.5f -> {
                        viewModel.handleEvent(PowerStationAction.OnShowButton)
                    }

                    slideOffset < -0.6f -> {
                        viewModel.handleEvent(PowerStationAction.OnHideButton)
                    }
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // This callback is added after the sheet was set hidden, so only later moves
                    // into the hidden state, such as a swipe down, report a close.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        viewModel.handleEvent(PowerStationAction.OnCloseClicked)
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Use this instead of the constructor so the id is stored under the key that
         * powerStationId reads.
         */
        fun newInstance(id: String) = PowerStationBottomSheet().apply {
            arguments = Bundle().apply {
                putString("POWER_STATION_ID", id)
            }
        }
    }

}
