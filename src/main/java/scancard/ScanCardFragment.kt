/*
 * Shows a card-scanning sheet that needs camera permission. When permission is granted, it runs
 * recognition into a camera preview. Otherwise it shows a group with a settings button. On each
 * resume, the cached permission result either switches the two view groups directly or, if nothing
 * is cached, launches a request whose callback caches the result and switches them. Recognition
 * starts on the granted path and stops on pause. The back button goes through the view model.
 */
package scancard

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import utils.ViewUtils
import app.payment.resources.Ids
import app.payment.resources.Layouts
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import ru.telvolin.cameracardreader.MTSCameraCardReader
import ru.telvolin.cameracardreader.MTSCameraCardReaderCallback
import ru.telvolin.cameracardreader.MTSCameraCardReaderView
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton

internal class ScanCardFragment : SheetFragment(Layouts.fragmentScanCard) {

    /**
     * Typed as the action interface, but onCreate fills it from a factory that only builds
     * ScanCardViewModel, which is why the cast for the lifecycle observer holds.
     */
    private lateinit var viewModel: ScanCardActions

    /**
     * Flipped on each torch click so the next click takes the other branch.
     */
    private var torchOn = false

    private val cardReader: MTSCameraCardReader = MTSCameraCardReader()
    private val cardCallback: MTSCameraCardReaderCallback = object : MTSCameraCardReaderCallback {}

    private lateinit var buttonTorch: ObvoVikSdkUiKitButton
    private lateinit var buttonBack: ObvoVikSdkUiKitButton
    private lateinit var buttonSettings: ObvoVikSdkUiKitButton

    private lateinit var cameraPreview: MTSCameraCardReaderView
    private lateinit var cameraGroup: Group
    private lateinit var cameraPermissionGroup: Group

    /**
     * Null means no result is known yet, so onResume launches a request instead of switching the
     * views.
     */
    private var permissionGranted: Boolean? = null

    /**
     * Kept so onDestroy can unregister it, since a launcher registered directly on the activity
     * registry is not tied to this fragment's lifecycle.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    companion object {
        @JvmStatic
        fun create(): Fragment {
            return ScanCardFragment()
        }
    }

    private fun bindButtons() {
        ViewUtils.setOnClick(buttonSettings) { onSettingsClicked(it) }
        ViewUtils.setOnClick(buttonBack) { onBackClicked(it) }
        ViewUtils.setOnClick(buttonTorch) { onTorchClicked(it) }
    }

    private fun onSettingsClicked(view: View) {
        openAppSettings()
    }

    private fun onBackClicked(view: View) {
        viewModel.sendAnalytics()
    }

    private fun onTorchClicked(view: View) {
        // torchOn is flipped after each click, so the next click takes the other branch.
        if (torchOn) {
            cardReader.torchOFF()
        } else {
            cardReader.torchON()
        }
        torchOn = !torchOn
    }

    private fun openAppSettings() {
        // Forget the last result so the permission is checked again on the next resume
        permissionGranted = null
        // The package: URI opens the settings screen on this app's own details page.
        val packageUri = Uri.parse("package:" + requireActivity().packageName)
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            packageUri
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun requestCameraPermission() {
        // Registers under the same fixed key on each call and launches right away, storing the
        // launcher for onDestroy.
        requireActivity().activityResultRegistry
            .register("PERMISSION_CAMERA_KEY", RequestPermission()) { isGranted: Boolean? ->
                onPermissionResult(isGranted)
            }
            .also { permissionLauncher = it }
            .launch(Manifest.permission.CAMERA)
    }

    private fun onPermissionResult(isGranted: Boolean?) {
        permissionGranted = isGranted
        // The RequestPermission contract delivers a Boolean for each result, which the !! relies
        // on.
        updateCameraVisibility(isGranted!!)
    }

    private fun updateCameraVisibility(isGranted: Boolean) {
        if (isGranted) {
            // Reached from onResume or the permission callback, bound to the view lifecycle owner,
            // and paired with stopRecognition in onPause.
            cardReader.startRecognition(viewLifecycleOwner, cardCallback, cameraPreview)
            cameraPermissionGroup.visibility = View.GONE
            cameraGroup.visibility = View.VISIBLE
        } else {
            cameraPermissionGroup.visibility = View.VISIBLE
            cameraGroup.visibility = View.GONE
        }
    }

    override fun onSheetStart() {}

    // Only full screen is taken over from the SDK; any other mode falls back to TOP
    override fun getHeightMode(): ScreenMode {
        val mode = PaySdk.getScreenMode()
        return if (mode == ScreenMode.FULL_SCREEN) {
            mode
        } else {
            ScreenMode.TOP
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = ScanCardDependencies.createFactory()
        viewModel = ViewModelProvider(this, factory).get(ScanCardViewModel::class.java)
        lifecycle.addObserver(viewModel as ScanCardViewModel)
    }

    override fun onDestroy() {
        // Releases the activity-level registration that would otherwise outlive this fragment.
        permissionLauncher?.unregister()
        permissionLauncher = null
        super.onDestroy()
    }

    override fun onPause() {
        cardReader.stopRecognition()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val granted = permissionGranted
        // The first resume finds null and requests permission. Coming back from settings finds
        // null again and requests again. Any other resume reuses the cached value.
        if (granted != null) {
            updateCameraVisibility(granted)
        } else {
            requestCameraPermission()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cameraPreview = view.findViewById(Ids.cameraPreview)
        cameraGroup = view.findViewById(Ids.cameraGroup)
        cameraPermissionGroup = view.findViewById(Ids.cameraPermissionGroup)

        buttonSettings = view.findViewById(Ids.buttonSettings)
        buttonTorch = view.findViewById(Ids.buttonTorch)
        buttonBack = view.findViewById(Ids.buttonBack)

        // Must follow the lookups, since binding reads the lateinit button fields.
        bindButtons()
    }
}
