/*
 * Shows the payment methods the device supports, camera and NFC, as pages of a pager with tabs
 * inside a sheet. onCreate gets a PaymentViewModel through the factory holder and registers it as
 * a lifecycle observer. onViewCreated builds the method list, the adapter and the tab mediator.
 * onSheetStart then sets up the title bar, whose back and close buttons lead to the same view
 * model calls as the system back. The title view is found in onViewCreated, so it must exist
 * before onSheetStart uses it.
 */
package app.payment.methods

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.nfc.NfcManager
import pager.PaymentMethodsAdapter
import screen.kind.PaymentMethod
import app.payment.resources.R
import app.payment.utils.checkCameraAvailable
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import extensions.setVisible
import ru.telvolin.paysdkuikit.common.applyInsets
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

internal class PaymentMethodsFragment : SheetFragment(R.layout.fragment_payment_methods) {

    private lateinit var simpleViewPager: ViewPager2
    private lateinit var tableLayout: TabLayout
    private lateinit var simpleAdapter: PaymentMethodsAdapter
    private lateinit var titleView: PaySdkUIKitViewTitle
    private lateinit var viewModel: PaymentMethodsActions

    /**
     * The order of the checks sets the page order: camera comes first when present, then NFC. If
     * neither is available, the list is empty and the adapter has no pages.
     */
    private fun collectAvailableMethods(): List<PaymentMethod> {
        val result = mutableListOf<PaymentMethod>()

        if (requireContext().checkCameraAvailable()) {
            result.add(PaymentMethod.CAMERA)
        }

        if (NfcManager.isNfcSupported(requireContext())) {
            result.add(PaymentMethod.NFC)
        }

        return result
    }

    /**
     * When back is enabled, back starts the payment through the navigation controller instead of
     * leaving. Otherwise it reports dismiss and closes the whole activity.
     */
    override fun onBackPressed() {
        if (isBackEnabled()) {
            viewModel.startPayment()
        } else {
            viewModel.dismiss()
            requireActivity().finish()
        }
    }

    // Only full screen is taken over from the SDK settings, everything else is shown on top
    override fun getHeightMode(): ScreenMode = when (PaySdk.getScreenMode()) {
        ScreenMode.FULL_SCREEN -> ScreenMode.FULL_SCREEN
        else -> ScreenMode.TOP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(
            owner = this,
            factory = PaymentViewModelFactoryHolder.createFactory()
        )[PaymentViewModel::class.java]

        // The cast is needed because the field is typed as PaymentMethodsActions, while
        // addObserver takes the concrete view model.
        lifecycle.addObserver(viewModel as PaymentViewModel)
    }

    override fun onResume() {
        super.onResume()
        requireView().applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()

        tableLayout = view.findViewById(R.id.payment_methods_tabs)
        simpleViewPager = view.findViewById<ViewPager2>(R.id.payment_methods_pager).apply {
            // The pager's first child is its internal RecyclerView, and turning off its
            // over-scroll removes the edge effect. The child count is checked first because
            // getChildAt(0) returns null when the pager has no children.
            if (childCount > 0) {
                (getChildAt(0) as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            }
        }
        val availableMethods = collectAvailableMethods()
        // Tabs appear only when there is a choice. For example, camera plus NFC gives two methods
        // and visible tabs, while a single method hides them.
        tableLayout.setVisible(availableMethods.size > 1)
        simpleAdapter = PaymentMethodsAdapter(
            fragment = this,
            screens = availableMethods
        )
        simpleViewPager.adapter = simpleAdapter
        TabLayoutMediator(tableLayout, simpleViewPager) { tabItem, position ->
            tabItem.setText(simpleAdapter.getScreenCode(position))
        }.attach()

        titleView = view.findViewById(R.id.payment_methods_title)

        // Posted so it runs after layout, forcing the first tab and first page without a scroll
        // animation.
        simpleViewPager.post {
            tableLayout.selectTab(tableLayout.getTabAt(0), true)
            simpleViewPager.setCurrentItem(0, false)
        }
    }

    override fun onSheetStart() {
        titleView.titleType = (
            TitleType.TextTitle(
                titleText = getString(R.string.payment_methods_sheet_title),
                showBackArrow = true,
                isFullScreen = isFullScreen()
            )
        )

        titleView.onBackPressed = {
            onBackPressed()
        }
        // Close always ends the activity, unlike back, which may start the payment instead.
        titleView.onClosePressed = {
            requireActivity().finish()
            viewModel.dismiss()
        }
    }

    companion object
}
