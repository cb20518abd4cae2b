/*
 * Hosts the payment-method sheet: it lists the tools from the view model, hands a tapped row's
 * position back to it, and closes the host activity with a success or error result when the view
 * model emits one. The view model is created in onCreate, registered as a lifecycle observer, and
 * asked to reload on every onResume, so the list is refreshed each time the sheet returns to the
 * foreground. onSheetStart reads titleView, which is only set in onViewCreated.
 */
package pelnenia.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import utils.ViewUtils
import app.payment.resources.R
import app.screen2.ObvoVikResult
import app.screen2.PayResultType
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import app.ui.payment.PaymentMethodAdapter
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

internal class PelneNiaFragment : SheetFragment(R.layout.fragment_payment_methods) {

    private lateinit var viewModel: PelneNiaViewModel
    private lateinit var adapterPelneNia: PaymentMethodAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var buttonBack: ObvoVikSdkUiKitButton
    private lateinit var titleView: PaySdkUIKitViewTitle

    override fun getHeightMode(): ScreenMode = PaySdk.getScreenMode()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider reuses a view model already stored for this fragment, so the factory's
        // dependencies are only used when none exists yet.
        viewModel = ViewModelProvider(this, PelneNiaFactoryHolder.createViewModelFactory())
            .get(PelneNiaViewModelImpl::class.java)
        // The cast depends on the provider returning the PelneNiaViewModelImpl requested on the
        // line above.
        lifecycle.addObserver(viewModel as PelneNiaViewModelImpl)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        titleView = view.findViewById(R.id.title)
        recyclerView = view.findViewById(R.id.recyclerViewPaymentMethods)
        buttonBack = view.findViewById(R.id.backButton)

        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // A row tap hands only its adapter position to selectPaymentTool, which passes that index
        // on to the tools controller.
        adapterPelneNia = PaymentMethodAdapter { position -> viewModel.selectPaymentTool(position) }
        recyclerView.adapter = adapterPelneNia

        observeViewModel()
        bindBackButton()
    }

    override fun onSheetStart() {
        titleView.titleType = TitleType.TextTitle(
            getString(R.string.payment_methods_sheet_title),
            showBackArrow = true,
            isFullScreen = isFullScreen(),
            titleGravity = 17
        )
        titleView.onBackPressed = { onBackPressed() }
        // Closing records a cancel metric first, then finishes the whole host activity without
        // setting a result here.
        titleView.onClosePressed = {
            viewModel.onCancel()
            requireActivity().finish()
        }
    }

    override fun onBackPressed() {
        // With back enabled the retry path runs instead of leaving: in the mini-widget scenario
        // that reports success, otherwise it starts payment again.
        if (isBackEnabled()) {
            viewModel.onRetry()
        } else {
            viewModel.onCancel()
            requireActivity().finish()
        }
    }

    private fun bindBackButton() {
        ViewUtils.setOnClick(buttonBack) {
            viewModel.onClose()
        }
    }

    private fun observeViewModel() {
        // A null list from the view model is shown as an empty list.
        viewModel.pelneNia.observeNonNull { adapterPelneNia.setItems(it.orEmpty()) }
        viewModel.syneRelVisible.observeNonNull {
            // Any emission, whatever its Boolean value, ends the activity with the success code
            // and a PAY_SUCCESS result.
            requireActivity().setResult(
                RESULT_CODE_PAY_SUCCESS,
                Intent().putExtra(
                    "paySdkResultMessage",
                    ObvoVikResult(resultMessageType = PayResultType.PAY_SUCCESS)
                )
            )
            requireActivity().finish()
        }
        viewModel.resultMessage.observeNonNull { obvoVikResult ->
            requireActivity().setResult(
                RESULT_CODE_PAY_ERROR, Intent().putExtra("paySdkResultMessage", obvoVikResult)
            )
            requireActivity().finish()
        }
    }

    companion object {
        private const val RESULT_CODE_PAY_SUCCESS = 799
        private const val RESULT_CODE_PAY_ERROR = 399
    }
}
