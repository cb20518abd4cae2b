package payment.refill

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.payment.resources.R
import app.ui.base.SheetFragment
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

/**
 * The SDK's first screen (AppRouter.showSimpleInit): its view model loads the session the init
 * options name and moves on to the next screen; meanwhile it shows the load's progress, and a
 * load that fails shows its error. Back and close end the SDK's screen.
 */
internal class SimpleInitFragment : SheetFragment(R.layout.pay_sdk_fragment_simple_init) {

    private lateinit var viewModel: IRefillViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, RefillFactoryProvider.createFactory()).get(RefillViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        val progress = view.findViewById<ProgressBar>(R.id.simpleInitProgress)
        val error = view.findViewById<TextView>(R.id.simpleInitError)
        viewModel.getProgressLiveData().observeNonNull { progress.isVisible = it.inProgress }
        viewModel.getErrorLiveData().observeNonNull {
            error.text = it.errorUserMessage
            error.isVisible = true
        }
    }

    override fun onSheetStart() {
        requireView().findViewById<PaySdkUIKitViewTitle>(R.id.simpleInitTitle).apply {
            titleType = TitleType.ButtonTitle(isFullScreen = isFullScreen())
            onBackPressed = { requireActivity().finish() }
            onClosePressed = { requireActivity().finish() }
        }
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onBackPressed() {
        requireActivity().finish()
    }
}
