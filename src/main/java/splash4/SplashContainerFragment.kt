/*
 * Hosts the splash screen as Compose content inside a themed fragment and wires it to a
 * Koin-provided presenter. The presenter receives a push-open flag read from the fragment
 * arguments. After the view is created, the fragment listens on the activity's fragment manager
 * for a soft-update result and reports it to the presenter as an event.
 */
package splash4

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import resources.ResourceIds
import ru.altavan.feature_update.api.entity.SoftUpdateResult
import app.splash2.SplashPresenter
import app.splash2.UpdateScreenEvent
import ui.base.ConstantsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SplashContainerFragment : ConstantsFragment() {

    // Resolved through Koin with the push-open flag passed as a definition parameter
    private val viewModel: SplashPresenter by viewModel { parametersOf(fromPushOpen) }

    /**
     * If the key is missing or holds a non-Boolean, the elvis yields false, so the value is never
     * null and the cast succeeds. It is read lazily, once the arguments bundle set by newInstance
     * is attached.
     */
    private val fromPushOpen: Boolean by lazy {
        val value: Any? = arguments?.get(FROM_PUSH_OPEN_KEY).takeIf { it is Boolean } ?: false
        requireNotNull(value) { FROM_PUSH_OPEN_KEY } as Boolean
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SplashScreen(
                    this@SplashContainerFragment,
                    viewModel
                )
            }
        }
    }

    /**
     * The cloned inflater wraps the context in ResourceIds.theme, so views inflated for this
     * fragment use that theme.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(
            ContextThemeWrapper(requireContext(), ResourceIds.theme),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeUpdateResult()
    }

    private fun observeUpdateResult() {
        // The listener is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and registered again in each onViewCreated.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "UPDATE_RESULT_CODE",
            viewLifecycleOwner
        ) { _, bundle ->
            val data = bundle.getParcelable<SoftUpdateResult>("UPDATE_RESULT_LABEL") ?: return@setFragmentResultListener

            // Only a bundle carrying a SoftUpdateResult reaches this line. The presenter is told
            // the result was handled, and the result's content is not passed along.
            viewModel.handleEvent(UpdateScreenEvent.OnUpdateResultHandled)
        }
    }

    companion object {
        private const val FROM_PUSH_OPEN_KEY = "FROM_PUSH_OPEN_KEY"

        /**
         * Keeping the flag in the arguments bundle lets the fragment read it again after it is
         * recreated.
         */
        fun newInstance(fromPushOpen: Boolean): SplashContainerFragment {
            return SplashContainerFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(FROM_PUSH_OPEN_KEY, fromPushOpen)
                }
            }
        }
    }
}
