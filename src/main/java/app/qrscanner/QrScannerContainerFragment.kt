/*
 * Hosts the QR scanner Compose screen and turns lifecycle, camera-permission, manual-input and
 * sheet callbacks into QrScannerEvent values passed to the presenter. The presenter is built with
 * the scanFromPowerStation flag that newInstance stores in the arguments. On each resume the
 * camera permission is checked, and a request is launched if it is missing. The request's result
 * arrives later through handlePermission as its own event.
 */
package app.qrscanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import app.tariff.navigation.SheetCallbacks
import ui.compose.configureComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.util3.PermissionUtils
import qrscan.StationId
import qrscanner.R
import sheet2.SheetDismissListener

class QrScannerContainerFragment :
    ui.base.ConstantsFragment(),
    app.manualinput.ManualInputHost,
    SheetDismissListener,
    SheetCallbacks {


    /**
     * This is null when arguments are absent or the key holds no Boolean, and that null is what
     * the presenter receives.
     */
    private val scanFromPowerStation by lazy { arguments?.get("scanFromPowerStation") as? Boolean }

    private val viewModel: SollaTraScanPresenter by viewModel {
        parametersOf(this@QrScannerContainerFragment.scanFromPowerStation)
    }

    /**
     * The Activity Result API requires registration before the fragment is started, so this runs
     * as a property initializer during construction.
     */
    private val permissionLauncher = this.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { handlePermission() }

    override fun onResume() {
        super.onResume()

        val isPermissionGranted = isCameraPermissionGranted()

        if (!isPermissionGranted)
            permissionLauncher.launch(android.Manifest.permission.CAMERA)

        // This reports the permission state from before any request. The request's outcome is sent
        // separately as OnCheckedPermission.
        viewModel(QrScannerEvent.OnResume(isPermissionGranted))

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.qr_scanner_container, container, false)
        // This throws if the inflated layout has no compose_view.
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)!!
        configureComposeView(composeView, false)
        composeView.setContent {
            QrScannerScreen(
                this@QrScannerContainerFragment,
                viewModel = viewModel,
            )
        }
        return view
    }

    private fun handlePermission() {
        // The permission is read again here rather than taken from the launcher's Boolean result.
        viewModel(QrScannerEvent.OnCheckedPermission(isCameraPermissionGranted()))
    }

    private fun isCameraPermissionGranted() = PermissionUtils
        .hasPermission(requireContext(), android.Manifest.permission.CAMERA)

    override fun onIdentifier(identifier: StationId) {
        viewModel(QrScannerEvent.OnIdentifierManuallyReceived(identifier))
    }

    /**
     * When the sheet is dismissed, scanning is re-enabled. onConfirm disables it instead.
     */
    override fun onDismiss() {
        viewModel(QrScannerEvent.OnEnableQrScanning)
    }

    override fun onDismissed() {
        viewModel(QrScannerEvent.OnCloseTransportSheet)
    }

    override fun onConfirm() {
        viewModel(QrScannerEvent.OnDisableQrScanning)
    }

    companion object {

        fun newInstance(
            scanFromPowerStation: Boolean,
        ): QrScannerContainerFragment {

            return QrScannerContainerFragment().apply {

                val bundle = Bundle()
                // This key must match the one read by scanFromPowerStation, or the presenter gets
                // null.
                bundle.putBoolean("scanFromPowerStation", scanFromPowerStation)

                this.arguments = bundle
            }
        }
    }
}
