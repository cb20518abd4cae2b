/*
 * Hosts the Compose profile screen in a fragment and turns lifecycle callbacks and child results
 * into events for a view model resolved from Koin. Each resume requests a data fetch. Once the
 * view exists, a true launch flag sends an email-click event. Avatar results that child fragments
 * post under "update_avatar" become an avatar-updated event carrying the error code. newInstance
 * writes the flag under the same key that showEmailEdit reads back.
 */
package profile.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import profile2.ProfileEvent
import profile2.ProfileScreen
import profile2.ProfileViewModel
import ui.base.ConstantsFragment
import ui.base.argument

internal class EmailEditFragment : ConstantsFragment(), KoinComponent {

    private val viewModel: ProfileViewModel by inject()
    private val showEmailEdit by argument<Boolean?>("SHOW_EMAIL_EDIT_KEY")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate, with this fragment as lifecycle owner, means results posted
        // while the fragment is stopped are delivered once it starts again.
        registerAvatarResultListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent { ProfileScreen(this@EmailEditFragment, viewModel) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen fetches the data again.
        viewModel.handleEvent(ProfileEvent.OnFetchData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Comparing with true treats a missing or null argument as false. Arguments survive view
        // recreation, so the event is sent again each time the view is rebuilt.
        if (showEmailEdit == true) {
            viewModel.handleEvent(ProfileEvent.OnEmailClicked)
        }
    }

    private fun registerAvatarResultListener() {
        childFragmentManager.setFragmentResultListener("update_avatar", this) { s: String, bundle: Bundle ->
            onAvatarResult(s, bundle)
        }
    }

    private fun onAvatarResult(s: String, bundle: Bundle) {
        // A result without "error_code" is forwarded as an empty string instead of null.
        viewModel.handleEvent(ProfileEvent.OnAvatarUpdated(bundle.getString("error_code") ?: ""))
    }

    companion object Factory {

        /**
         * The key must stay identical to the one the showEmailEdit delegate reads.
         */
        fun newInstance(showEmailEdit: Boolean) = EmailEditFragment().apply {
            arguments = Bundle().apply {
                putBoolean("SHOW_EMAIL_EDIT_KEY", showEmailEdit)
            }
        }
    }
}
