package app.refill2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import pay.databinding.RefillBinding
import app.screen2.ScreenMode
import res.R
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.title.TitleType
import app.ui.base.SheetFragment

/**
 * Bottom-sheet screen that starts the refill flow and, once the view model emits a result message,
 * returns it to the calling activity and finishes that activity.
 */
internal class RefillFragment : SheetFragment(R.layout.refill) {
    override fun getHeightMode(): ScreenMode
        = PaySdk.getScreenMode()

    private val binding by viewBinding<RefillFragment, RefillBinding>(
        RefillBinding::bind
    )

    private lateinit var viewModel: RefillViewModelContract

    private var isFlowStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFlowStarted = savedInstanceState != null

        // The view model is registered as a lifecycle observer of this fragment, so it also
        // receives lifecycle callbacks beyond the explicit onStart call made in onResume.
        viewModel = ViewModelProvider(this, RefillDependencies.createViewModelFactory())
            .get(RefillViewModelImpl::class.java)
            .apply { lifecycle.addObserver(this) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first resume of each showing only, so the routing in onStart does not
        // repeat after the sheet returns to the foreground.
        if (!isFlowStarted) {
            isFlowStarted = true
            viewModel.onStart()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The navigator detaches this sheet and attaches the same instance when the flow shows it
        // again (doPayment), which runs the flow anew.
        isFlowStarted = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeResult()
    }

    private fun observeResult() {
        viewModel.resultMessageState.observeNonNull {
            val resultIntent = Intent().apply {
                putExtra(RESULT_MESSAGE, it)
            }
            // Hands the result message back to the calling activity and closes it
            requireActivity().setResult(399, resultIntent)
            requireActivity().finish()
        }
    }

    override fun onSheetStart() {
        binding.title.apply {
            // The close button is shown only when the sheet is full screen; back and close both
            // finish the whole activity.
            titleType = TitleType.ButtonTitle(isFullScreen = isFullScreen())
            onBackPressed = { requireActivity().finish() }
            onClosePressed = { requireActivity().finish() }
        }
    }

    companion object {
        /**
         * Intent extra key under which the result message is returned to the caller.
         */
        internal const val RESULT_MESSAGE = "paySdkResultMessage"
    }
}
