/*
 * Shows a sheet of four informational cells, where the first cell's title carries a count supplied
 * by a fragment-scoped view model. onCreate obtains the view model, onViewCreated fills the static
 * cells and starts observing the count, and each onResume asks the view model to publish the count
 * again. Closing, going back and both title buttons finish the host activity, while the pay button
 * hands control to the SDK navigation controller.
 */
package paysdk.bnpl

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.base.SheetFragment
import app.util4.setOnSingleClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdk.R
import pay.databinding.PaySdkMainBinding
import ru.telvolin.paysdkuikit.title.TitleType

internal class BnplDetailFragment :
    SheetFragment(R.layout.mts_pay_sdk_fragment_bnpl_details) {

    private lateinit var viewModel: DetailsViewModelContract

    private val binding: PaySdkMainBinding by viewBinding(PaySdkMainBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is obtained here so it exists before onViewCreated and onResume use it.
        // The provider reuses an instance already stored for this fragment and calls the factory
        // only when none is stored.
        viewModel = ViewModelProvider(
            this,
            DetailsViewModelFactoryProvider.create()
        ).get(DetailsViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the first cell's title is refreshed with the current count
        // each time the sheet becomes visible again.
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCells()
        observeQuantity()
    }

    override fun onSheetStart() {
        binding.title.titleType = TitleType.ButtonTitle(
            showBackArrow = false,
            isFullScreen = isFullScreen()
        )
        binding.title.onClosePressed = { requireActivity().finish() }
        binding.title.onBackPressed = { requireActivity().finish() }
    }

    override fun onBackPressed() {
        requireActivity().finish()
    }

    private fun setupCells(): PaySdkMainBinding = binding.apply {
        payButton.setOnSingleClickListener(::onBackClicked)

        // The first cell gets no title here; observeQuantity sets it once a count arrives.
        cellFirst.apply {
            subtitleMaxLines = 2
            subtitle = getString(R.string.bnpl_details_first_cell_subtitle)
            showImage(R.drawable.pay_main_ic_info24)
            setRightIconVisibility(false)
        }
        cellThird.apply {
            title = getString(R.string.bnpl_details_third_cell_title)
            subtitleMaxLines = 2
            subtitle = getString(R.string.bnpl_details_third_cell_subtitle)
            showImage(R.drawable.pay_bnpl_ic_third_cell)
            setRightIconVisibility(false)
        }
        cellFourth.apply {
            title = getString(R.string.bnpl_details_fourth_cell_title)
            subtitleMaxLines = 2
            subtitle = getString(R.string.bnpl_details_fourth_cell_subtitle)
            showImage(R.drawable.pay_bnpl_ic_fourth_cell)
            setRightIconVisibility(false)
        }
        cellSecond.apply {
            title = getString(R.string.bnpl_details_second_cell_title)
            subtitleMaxLines = 2
            subtitle = getString(R.string.bnpl_details_second_cell_subtitle)
            showImage(R.drawable.pay_bnpl_ic_second_cell)
            setRightIconVisibility(false)
        }
    }

    private fun onBackClicked(view: View) {
        PaySdk.instance.getNavigationController().launch()
    }

    private fun observeQuantity() {
        // The count picks the plural form and also fills that form's placeholder, and the
        // resulting phrase is then inserted into the first cell's title format.
        viewModel.countLiveData.observeNonNull { count -> val quantity = count!!
            binding.cellFirst.title =
                getString(
                    R.string.bnpl_details_first_cell_title,
                    resources.getQuantityString(
                        R.plurals.purchases,
                        quantity,
                        quantity
                    )
                )
        }
    }

    companion object
}
