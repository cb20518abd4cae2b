/*
 * Bottom sheet that hosts RentEndScreen in a ComposeView and builds its view model through Koin
 * from the fragment arguments. Data loading starts in onCreate, and once the view exists the sheet
 * collects the view model's effects. Each effect animates away the previous toast and, for a
 * non-null message, shows a new one, keeping that view for the next round.
 */
package rentEnd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.resources.StatusMessage
import app.resources.animateToastIn
import app.resources.showToastForFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rentend2.R
import ru.altavan.feature_rent_end.api.RentEndArguments
import ui.base.BottomSheetFragment

class RentEndBottomSheet : BottomSheetFragment() {

    /**
     * Last toast view returned by showToastForFragment, passed back as previousLayout so the next
     * effect can animate it.
     */
    private var rootView: View? = null
    /**
     * Lazy, so arguments are read on first use; null if the key is absent or holds another type,
     * and that null goes to the view model.
     */
    private val rentEndArguments by lazy { arguments?.get("rent end type arg") as? RentEndArguments }
    private val viewModel: RentEndViewModel by viewModel(
        parameters = { parametersOf(rentEndArguments) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ThemeIds_BottomSheet)

        // Sent from onCreate, not from view creation, so rebuilding the view alone does not
        // refetch.
        viewModel.onEvent(RentEndAction.OnFetchData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                RentEndScreen(
                    viewModel = viewModel,
                    bottomSheet = this@RentEndBottomSheet,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeMapPosition()
    }

    private fun observeMapPosition() {
        // Collection runs in the fragment's lifecycleScope and stops when the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.getEffects().collect(MapPositionCollector())
        }
    }

    private inner class MapPositionCollector : FlowCollector<StatusMessage?> {
        override suspend fun emit(statusMessage: StatusMessage?) {
            onPositionChanged(statusMessage = statusMessage)
        }
    }

    /**
     * A null message still animates the old toast, but rootView keeps pointing at it.
     */
    private suspend fun onPositionChanged(statusMessage: StatusMessage?) {
        animateToastIn(
            fragment = this@RentEndBottomSheet,
            previousLayout = rootView
        )

        if (statusMessage != null) {
            rootView = showToastForFragment(
                fragment = this@RentEndBottomSheet,
                statusMessage = statusMessage,
                xOffset = 40f
            )
        }
    }

    companion object
}
