/*
 * Renders the QR scanner page and routes its traffic both ways. It reads the presenter's state,
 * sends each button tap back as a QrScannerEvent, and turns each ScannerEffect into navigation, a
 * sheet, a toast or a settings intent. The routing helpers and build info come from Koin by
 * default, so a caller passes only the container fragment and the presenter. The fragment then
 * supplies the fragment managers those helpers need.
 */
package app.qrscanner

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.manualinput.ManualInputSheetLauncher
import app.navigation3.FragmentRouter
import buildinfo.BuildInfo
import navigation2.StationNavigator
import org.koin.compose.koinInject
import sheet2.TransportSheetHost
import store.collectEffects
import store.collectState

/**
 * The scanner screen. The camera is a device and is not rebuilt here: the preview is a plain
 * dark area, and a read code reaches the presenter as QrScannerEvent.OnQrCodeScanned. The buttons
 * (close, torch, settings when the camera is refused, enter the number) send their events, and the
 * presenter's effects open the sheets and messages.
 */
@Composable
fun QrScannerScreen(
    fragment: QrScannerContainerFragment,
    viewModel: SollaTraScanPresenter,
    router: FragmentRouter = koinInject(),
    manualInputSheetLauncher: ManualInputSheetLauncher = koinInject(),
    stationNavigator: StationNavigator = koinInject(),
    buildInfo: BuildInfo = koinInject(),
    transportSheetHost: TransportSheetHost = koinInject(),
) {
    val context = LocalContext.current
    // A delegated read, so the Column below recomposes when the presenter's state changes. Its
    // bottomPadding number is applied as dp.
    val state by viewModel.collectState()

    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = state.bottomPadding.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Column(modifier = Modifier.fillMaxWidth().height(240.dp).background(Color.DarkGray)) {}
        Button(onClick = { viewModel(QrScannerEvent.OnCloseClicked) }) { Text("close") }
        Button(onClick = { viewModel(QrScannerEvent.OnFlushClicked) }) {
            // The label names what a tap would do, so it reads off while the flash is on.
            Text(if (state.isFlashing) "flashlight_off" else "flashlight_on")
        }
        // The explicit == false means only a known refusal shows the button; if the value can be
        // null, an unknown state hides it too.
        if (state.isCameraPermissionGranted == false) {
            // The app's own package name goes out with the event. The ShowSettings branch below
            // builds a package: URI from the name it carries to open this app's details page, and
            // adds FLAG_ACTIVITY_NEW_TASK.
            Button(onClick = { viewModel(QrScannerEvent.OnSettingsClicked(context.packageName)) }) {
                Text("camera_settings")
            }
        }
        Button(onClick = { viewModel(QrScannerEvent.OnManualInputClicked) }) { Text("enter_number") }
    }

    // The transport sheet's show and dismiss and the return to root use the parent fragment
    // manager, so they act outside the scanner container. The manual input and power station
    // sheets use the child manager and are hosted inside it.
    viewModel.collectEffects { effect ->
        when (effect) {
            // The vibration motor is a device: nothing to do without it.
            ScannerEffect.Vibrate -> Unit
            // Dismisses through the same parent manager that ShowTransportSheet uses to show the
            // sheet.
            ScannerEffect.CloseTransportSheet ->
                transportSheetHost.dismissTransportSheet(fragment.parentFragmentManager)
            is ScannerEffect.ShowManualInput ->
                manualInputSheetLauncher.show(fragment.childFragmentManager, effect.isPowerStationTabDefault)
            ScannerEffect.Finish -> router.popToRoot(fragment.parentFragmentManager)
            is ScannerEffect.ShowPowerStationSheet ->
                stationNavigator.showStation(fragment.childFragmentManager, effect.sollaTraArgument)
            is ScannerEffect.ShowTransportSheet ->
                transportSheetHost.showTransportSheet(
                    fragment.parentFragmentManager,
                    buildInfo.getPriority(),
                    effect.transportId,
                    effect.backgroundScreen,
                )
            is ScannerEffect.ShowErrorMessage ->
                Toast.makeText(context, context.getString(effect.resId), Toast.LENGTH_SHORT).show()
            is ScannerEffect.ShowError -> Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
            is ScannerEffect.ShowSettings -> context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", effect.packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
