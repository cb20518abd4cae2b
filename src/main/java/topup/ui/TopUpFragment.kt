/*
 * Shows the top-up waiting sheet. Balance polling starts once, on the first resume. After that the
 * screen only reacts to the view model's streams: it toggles the progress views while loading,
 * shows errors as a toast, and hands a result back to the activity before finishing it. Back and
 * close presses go to the view model.
 */
package topup.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.payment.resources.IntIdsSetFive
import app.payment.resources.IntIdsSetFour
import app.payment.utils.getErrorMessage
import app.ui.base.SheetFragment
import pay.dialog.CustomToast
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

class TopUpFragment : SheetFragment(IntIdsSetFive.fragmentTopUp) {

    private lateinit var viewModel: TopUpViewModel

    private lateinit var progressBar: ProgressBar
    private lateinit var textViewDesc: TextView
    private lateinit var titleView: PaySdkUIKitViewTitle

    /**
     * The flag lives only in memory, so it guards a single fragment instance; a recreated fragment
     * starts a new poll.
     */
    private var isPollingStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast on the next line means any other TopUpViewModel implementation would throw
        // ClassCastException there.
        viewModel = ViewModelProvider(this, TopUpInjector.component.viewModelFactory())[TopUpViewModelImpl::class.java]
        lifecycle.addObserver(viewModel as TopUpViewModelImpl)
    }

    override fun onResume() {
        super.onResume()
        // Polling starts on the first resume and keeps running across later pauses and resumes.
        if (!isPollingStarted) {
            isPollingStarted = true
            viewModel.onStart()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        titleView = view.findViewById(IntIdsSetFour.titleView)
        progressBar = view.findViewById(IntIdsSetFour.progressBar)
        textViewDesc = view.findViewById(IntIdsSetFour.textViewDesc)
        // Observers are attached after the three views are bound, because the loading observer
        // writes to progressBar and textViewDesc.
        observeState()
        observeResult()
    }

    private fun observeResult() = with(viewModel) {
        observeNonNull(resultEvent) {
            with(requireActivity()) {
                // Passes the message to the activity as an extra and finishes the activity, which
                // ends the whole flow.
                setResult(399, Intent().apply { putExtra("paySdkResultMessage", it) })
                finish()
            }
        }
    }

    private fun observeState() = with(viewModel) {
        observeNonNull(errorEvent) {
            CustomToast.InfoToastBuilder(requireContext())
                .setMessage(it.getErrorMessage())
                .build()
                .show()
        }
        observeNonNull(loadingState) { loading ->
            progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            textViewDesc.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    override fun onBackPressed() {
        when {
            // When back is enabled, the view model navigates back inside the SDK; otherwise the
            // flow is closed and the activity is finished.
            isBackEnabled() -> viewModel.cancelPayment()
            else -> {
                viewModel.closeFlow()
                requireActivity().finish()
            }
        }
    }

    override fun onSheetStart() {
        titleView.titleType = TitleType.ButtonTitle(
            isFullScreen = isFullScreen()
        )
        titleView.onBackPressed = { onBackPressed() }
        // Close always finishes the activity, unlike back, whose effect depends on isBackEnabled.
        titleView.onClosePressed = {
            viewModel.closeFlow()
            requireActivity().finish()
        }
    }

    companion object
}
