/*
 * Shows an NFC card-scanning sheet. It connects its activity and a listener to the shared
 * NfcManager, and switches its icon, texts and settings button between a ready state and an
 * NFC-disabled state as adapter events arrive. Reading starts on resume and stops on pause, and
 * the manager is cleared when the view is destroyed. A card that is read triggers a success toast
 * and is passed to the view model, which saves it and leaves the screen. An empty card or a failed
 * read only shows an error toast.
 */
package ui.scancard

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import pay.dialog.CustomToast
import app.nfc.NfcEvent
import app.nfc.NfcListener
import app.nfc.NfcManager
import resources.R
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import extensions.setOnClick
import extensions.setVisible
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton

class ScanCardFragment : SheetFragment(R.layout.fragment_scan_card) {

    /**
     * Typed as the ScanCardView interface; onCreate casts it back to ScanCardViewModel to register
     * it as a lifecycle observer.
     */
    private lateinit var viewModel: ScanCardView

    private lateinit var imageViewScan: ImageView
    private lateinit var textViewTitle: TextView
    private lateinit var textViewSubTitle: TextView
    private lateinit var buttonOpenNfcSettings: ObvoVikSdkUiKitButton
    private lateinit var buttonBack: ObvoVikSdkUiKitButton

    private val eventListener: NfcListener = object : NfcListener {
        override fun onEvent(data: NfcEvent) {
            when (data) {
                // When the adapter turns on, reading restarts, but the ready UI appears only when
                // ForegroundEnabled arrives.
                NfcEvent.AdapterOn -> NfcManager.getInstance().startReading()
                NfcEvent.AdapterOff -> setScanReady(false)
                NfcEvent.ForegroundEnabled -> setScanReady(true)
                NfcEvent.ForegroundDisabled -> Unit
                NfcEvent.TagDiscovered -> Unit
                NfcEvent.CardEmpty -> showErrorDialog()
                NfcEvent.ReadFailed -> showErrorDialog()
                is NfcEvent.CardRead -> {
                    CustomToast.SuccessToastBuilder(requireContext())
                        .setMessage(getString(R.string.scan_card_read_message))
                        .build()
                        .show()

                    // The card reaches the view model after the toast, and the view model then
                    // navigates back.
                    viewModel.onCardScanned(data.card)
                }
            }
        }
    }



    override fun onSheetStart() {
    }

    // Only the full screen mode is taken over; every other mode falls back to TOP
    override fun getHeightMode(): ScreenMode =
        PaySdk.screenMode.takeIf { it == ScreenMode.FULL_SCREEN } ?: ScreenMode.TOP


    private fun bindButtons() {
        buttonOpenNfcSettings.setOnClick {
            NfcManager.openNfcSettings(requireContext())
        }

        buttonBack.setOnClick {
            viewModel.closeScreen()
        }
    }

    private fun setupScanner() {
        NfcManager.getInstance().setActivity(requireActivity())
        NfcManager.getInstance().setListener(eventListener)
        // The first state reflects whether NFC is on at this moment; later changes come through
        // the listener's adapter and foreground events.
        setScanReady(NfcManager.isNfcEnabled(requireContext()))
    }

    private fun setScanReady(isReadyToScan: Boolean) {
        if (isReadyToScan) {
            imageViewScan.setImageResource(R.drawable.ic_scan_card_ready)
            textViewTitle.setText(R.string.scan_card_ready_title)
            textViewSubTitle.setText(R.string.scan_card_ready_subtitle)
        } else {
            imageViewScan.setImageResource(R.drawable.ic_scan_card_nfc_disabled)
            textViewTitle.setText(R.string.scan_card_nfc_disabled_title)
            textViewSubTitle.setText(R.string.scan_card_nfc_disabled_subtitle)
        }
        // The settings button is visible only while scanning is unavailable.
        buttonOpenNfcSettings.setVisible(!isReadyToScan)
    }

    private fun showErrorDialog() {
        CustomToast.InfoToastBuilder(requireContext())
            .setMessage(getString(R.string.scan_card_error_message))
            .build()
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom factory supplies the view model's constructor arguments, which a no-argument
        // default factory could not provide.
        viewModel = ViewModelProvider(this, ScanCardFactoryProvider.createFactory()).get(ScanCardViewModel::class.java)
        lifecycle.addObserver(viewModel as ScanCardViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageViewScan = view.findViewById(R.id.imageViewScan)
        textViewTitle = view.findViewById(R.id.textViewTitle)
        textViewSubTitle = view.findViewById(R.id.textViewSubTitle)
        buttonOpenNfcSettings = view.findViewById(R.id.buttonOpenNfcSettings)
        buttonBack = view.findViewById(R.id.buttonBack)

        // Must run after the views above are found, because setScanReady writes to them.
        setupScanner()
        bindButtons()
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopReading in onPause, so reading runs only while the fragment is resumed.
        NfcManager.getInstance().startReading()
    }

    override fun onPause() {
        super.onPause()
        NfcManager.getInstance().stopReading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the manager's current state once the view is gone; setupScanner sets the activity
        // and listener again for the next view.
        NfcManager.clearCurrent()
    }


    companion object {

        @JvmStatic
        fun newInstance(): Fragment = ScanCardFragment()
    }
}
