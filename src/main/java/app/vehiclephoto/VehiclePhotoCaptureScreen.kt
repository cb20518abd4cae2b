/*
 * Hosts the vehicle photo capture screen. It reads state from CompleteRidePhotoViewModel, sends
 * back presses to it as CameraEvent.BackPressed, and hands each side effect to handleSideEffect.
 * Depending on hasCameraPermission, the content is either the capture view or the no-permission
 * view, and both dispatch events back to the view model. handleSideEffect turns each effect into a
 * fragment-level action: popping the back stack, starting the upload service, opening CyroVo,
 * showing or hiding a toast whose View is kept in remembered state, or opening the app's settings
 * page.
 */
package app.vehiclephoto

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import rent.router.PresentRentRateRouter
import app.resources.createToastView
import app.resources.hideToast
import app.resources.refreshToast
import app.resources.showToast
import app.ride.photo.CompleteRidePhotoViewModel
import app.ride.photo.VehiclePhotoEffect
import app.ride.photo.CameraEvent
import androidx.activity.compose.BackHandler
import org.koin.compose.koinInject
import ru.altavan.feature_vehicle_photo.impl.presentation.PhotoUploadService
import ui.base.ConstantsFragment
import app.theme2.LegacyColors
import uikit.components.setSystemBarsColor
import ui.compose.showTransparentToast
import uikit.theme.withTestId
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * A left-out router is taken from the current Koin scope.
 */
@Composable
fun VehiclePhotoCaptureScreen(
    fragment: ConstantsFragment,
    viewModel: CompleteRidePhotoViewModel,
    cyroVoRouter: PresentRentRateRouter? = koinInject(),
) {
    val uiState = viewModel.collectUiState()
    // Holds the toast View that is currently shown, and null when none is shown. handleSideEffect
    // both reads and replaces it.
    val toast = remember { mutableStateOf<View?>(null) }
    val onBack = remember(viewModel) { { viewModel.dispatch(CameraEvent.BackPressed) } }
    BackHandler(onBack = onBack)
    // toast is not a key here because the same MutableState instance is remembered for as long as
    // this screen is composed.
    val onEffect = remember(fragment, cyroVoRouter) {
        { effect: VehiclePhotoEffect -> handleSideEffect(effect, cyroVoRouter, fragment, toast) }
    }
    viewModel.collectSideEffects(onEffect)
    Box(Modifier.withTestId("VehiclePhotoCaptureScreen")) {
        // Shows the camera only when the permission is granted.
        if (uiState.value.hasCameraPermission) {
            VehiclePhotoCaptureView(uiState.value, viewModel::dispatch)
        } else {
            VehiclePhotoNoCameraPermissionView(viewModel::dispatch)
        }
    }
    // This runs on every recomposition and gives both the status and navigation bars the same
    // legacy bar color, with darkIcons off.
    setSystemBarsColor(LegacyColors.barColor(), navigationBarColor = LegacyColors.barColor(), darkIcons = false)
}

private fun handleSideEffect(
    effect: VehiclePhotoEffect,
    cyroVoRouter: PresentRentRateRouter?,
    fragment: ConstantsFragment,
    toast: MutableState<View?>
) {
    if (effect is VehiclePhotoEffect.CloseScreen) {
        fragment.requireActivity().supportFragmentManager.popBackStack()
        return
    }
    if (effect is VehiclePhotoEffect.UploadPhotos) {
        val activity = fragment.requireActivity()
        // The order id and photo paths travel only inside the intent from
        // PhotoUploadService.createIntent. ContextCompat picks the service start call that suits
        // the API level.
        ContextCompat.startForegroundService(activity, PhotoUploadService.createIntent(activity, effect.orderId, effect.photosFilePaths))
        return
    }
    if (effect is VehiclePhotoEffect.ShowCyroVo) {
        // The screen is popped first, and the fragment manager is then read again from the
        // activity. The !! throws NullPointerException if the router parameter is null.
        fragment.requireActivity().supportFragmentManager.popBackStack()
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        cyroVoRouter!!.openCyroVo(fragmentManager, effect.argument)
        return
    }
    if (effect is VehiclePhotoEffect.ShowToast) {
        // Reuses the toast that is already shown.
        if (toast.value != null) {
            // A second ShowToast while one is shown only refreshes the existing View, so at most
            // one toast View is kept.
            refreshToast(fragment, toast.value)
            return
        }
        val context = fragment.requireContext()
        // The View returned by showToast is stored so that later ShowToast and HideToast effects
        // can find it.
        toast.value = showToast(fragment, createToastView(context) {
            showTransparentToast(effect.toastMessageId, "VehiclePhotoCaptureToast")
        }, true)
        return
    }
    if (effect == VehiclePhotoEffect.HideToast) {
        // toast.value may still be null here if no toast was shown. Clearing it afterwards makes
        // the next ShowToast build a new view.
        hideToast(fragment, toast.value)
        toast.value = null
        return
    }
    // Any effect not handled above that is also not ToSettings throws
    // NoWhenBranchMatchedException, so a new effect type needs its own branch before this check.
    if (effect != VehiclePhotoEffect.ToSettings) {
        throw NoWhenBranchMatchedException()
    }
    // Opens the system settings page of this app.
    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
    // Building the uri from the activity's package name targets this app's own details page in
    // settings.
    val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
    intent.data = uri
    fragment.requireActivity().startActivity(intent)
}
