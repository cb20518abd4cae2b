/*
 * Fragment that hosts a Compose screen inside a bottom sheet for one parking spot. newInstance
 * packs the id, coordinates and empty flag into the arguments; lazy properties read them back, and
 * the presenter is created from them through Koin. onViewCreated records the navigation-bar inset
 * in a state flow that drives the peek height. It also turns back presses into hiding the sheet,
 * and the hidden state into a close event for the presenter.
 */
package brarato

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.dradabex.DradaBexEvent
import app.dradabex.DradaBexPresenter
import app.util3.dpToPxRounded
import dradabex.DradaBexScreen
import ui.base.ConstantsFragment

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ParkingBottomSheet : ConstantsFragment() {

    /**
     * Read on first access; null when there are no arguments or the stored value is not a String,
     * and the presenter receives that null as is.
     */
    private val parkingId by lazy {
        arguments?.get(PARKING_PARKING_ID_KEY) as? String
    }

    private val parkingLat by lazy {
        arguments?.get(PARKING_PARKING_LAT_KEY) as? Double
    }

    private val parkingLng by lazy {
        arguments?.get(PARKING_LNG_KEY) as? Double
    }

    private val isEmpty by lazy {
        arguments?.get(PARKING_IS_EMPTY_KEY) as? Boolean
    }

    // ViewModel은 시트 인자들을 파라미터로 받아 Koin에서 생성된다.
    val viewModel: DradaBexPresenter by viewModel(
        parameters = { parametersOf(parkingId, parkingLat, parkingLng, isEmpty) },
    )

    /**
     * Latest bottom navigation-bar inset in pixels; stays 0 until the first insets are dispatched.
     */
    private val bottomInset = MutableStateFlow(0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val root = view.findViewById<CoordinatorLayout>(R.id.root)
        // Keeps only the navigation-bar bottom value and returns the insets unchanged.
        root.setOnApplyWindowInsetsListener { _, insets ->
            bottomInset.value = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            insets
        }

        val container = view.findViewById<ComposeView>(R.id.container)
        // from() throws unless the ComposeView's layout params inside the CoordinatorLayout carry
        // a BottomSheetBehavior.
        val behavior = BottomSheetBehavior.from(container)

        // 1. BackHandler: expand/collapse에 관계없이 항상 dismiss
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) { behavior.state = BottomSheetBehavior.STATE_HIDDEN }

        // 2. 인셋에 맞춰 시트 높이를 설정하고, 시트가 숨겨지면 닫힘 이벤트를 전달
        setupBottomSheet(behavior)

        container.setContent { DradaBexScreen(viewModel, this) }
    }

    /**
     * BottomSheet 표출 설정
     */
    private fun setupBottomSheet(behavior: BottomSheetBehavior<ComposeView>) {
        // The collection is tied to the view's lifecycleScope. Because the value is held in a
        // MutableStateFlow, an inset equal to the current one does not emit again.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each new inset recomputes the peek height; for example, if 380.dpToPxRounded() gives
            // 760 and the inset is 48, peekHeight becomes 808.
            bottomInset.collect { inset ->
                // 380dp + 하단 인셋
                behavior.peekHeight = 380.dpToPxRounded() + inset
            }
        }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            // A hidden state reached by either a swipe or the back callback sends the same close
            // event.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    viewModel.onEvent(DradaBexEvent.OnDradaBexClosed)
                }
            }
        })
    }

    companion object {
        private const val PARKING_PARKING_ID_KEY = "PARKING_PARKING_ID_KEY"
        private const val PARKING_PARKING_LAT_KEY = "PARKING_PARKING_LAT_KEY"
        private const val PARKING_LNG_KEY = "PARKING_LNG_KEY"
        private const val PARKING_IS_EMPTY_KEY = "PARKING_IS_EMPTY_KEY"

        fun newInstance(
            parkingId: String,
            lat: Double,
            lng: Double,
            isEmpty: Boolean,
        ): ParkingBottomSheet = ParkingBottomSheet().apply {
            // Keys match those read by the lazy properties, and the put types match their casts,
            // so all four values read back non-null.
            arguments = Bundle().apply {
                putString(PARKING_PARKING_ID_KEY, parkingId)
                putDouble(PARKING_PARKING_LAT_KEY, lat)
                putDouble(PARKING_LNG_KEY, lng)
                putBoolean(PARKING_IS_EMPTY_KEY, isEmpty)
            }
        }
    }
}
