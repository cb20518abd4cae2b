/*
 * Runs the photo step at the end of a ride. It keeps a list of (file path, scaled bitmap) pairs in
 * VehiclePhotoState and sends one-off VehiclePhotoEffects for toasts, navigation and upload.
 * handleEvent sends each CameraEvent to a private handler, and each handler starts its own
 * coroutine in viewModelScope that reads currentState and writes through updateState or dispatch.
 * The upload and close paths both end in openCyroVo, which either opens the rent-rate step with
 * the ride data from the constructor or closes the screen. initScreen fills in close-button
 * visibility, camera permission and the parking warning text.
 */
package app.ride.photo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.viewModelScope
import app.data.AppPreferences
import app.ordering3.OrderingApi
import resources.ResourceIds
import app.util3.BitmapLoader
import api.result.ApiResult
import api.result.getOrNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import geo.location.GeoLocationProvider
import metrics.AppMetricLogger
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.feature_rent_rate.api.CyroVoArgument
import ru.altavan.feature_rent_rate.api.toProblemsDomain
import ui.base.MviViewModel

class CompleteRidePhotoViewModel(
    private val orderId: String,
    private val transportType: TransportType,
    private val transportNumber: String?,
    private val duration: String,
    private val distance: String,
    private val dataStoreRepository: AppPreferences,
    private val orderingRepository: OrderingApi,
    private val appMetricLogger: AppMetricLogger,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val profileRepository: ProfileRepository,
    private val geoLocationInteractor: GeoLocationProvider,
) : MviViewModel<VehiclePhotoState, VehiclePhotoEffect, CameraEvent>(
    VehiclePhotoState()
) {

    override fun handleEvent(event: CameraEvent) {
        // DoneClicked and SkipClick go through the same upload path. CloseButtonClicked reaches
        // openCyroVo without dispatching an upload.
        when (event) {
            is CameraEvent.InitData -> initScreen(event.hasPermission)
            CameraEvent.BackPressed -> showDialog()
            CameraEvent.FlashClicked -> toggleHint()
            is CameraEvent.DeleteClicked -> removePhoto(event.bitmap)
            is CameraEvent.ImageSaved -> addPhoto(event.path)
            CameraEvent.DoneClicked -> uploadPhotos()
            CameraEvent.ShootClicked -> submitPhotos()
            CameraEvent.CloseButtonClicked -> retryCyroVo()
            CameraEvent.SettingsClick -> completeRide()
            CameraEvent.SkipClick -> uploadPhotos()
            is CameraEvent.CaptureError -> showLoader()
        }
    }

    /**
     * Only sets isShootButtonActive back to true after a capture error; nothing else in state
     * changes.
     */
    private fun showLoader() {
        viewModelScope.launch {
            updateState { it.copy(isShootButtonActive = true) }
        }
    }

    private fun retryCyroVo(){
        openCyroVo()
    }

    /**
     * The list is read after the 300 ms delay, so photos added during the wait are kept. Only the
     * first pair whose bitmap equals the given one is removed. An unknown bitmap leaves the list
     * unchanged.
     */
    private fun removePhoto(bitmap: Bitmap) {
        viewModelScope.launch {
            dispatch(VehiclePhotoEffect.HideToast)
            delay(300L)
            val newList = currentState.takenImagesBitmaps.toMutableList()
            newList.firstOrNull { it.second == bitmap }?.let {
                newList.remove(it)
            }
            // Hiding the Done button is a separate state update made before the list is written,
            // and it happens only when the last photo is removed.
            if (newList.isEmpty()) {
                updateState { it.copy(isDoneButtonVisible = false) }
            }
            updateState { it.copy(takenImagesBitmaps = newList.toList()) }
        }
    }

    /**
     * Paths keep the order in which photos were taken. openCyroVo starts right after the effect is
     * dispatched, without waiting for any upload result. With no photos (for example after
     * SkipClick) an empty list is sent.
     */
    private fun uploadPhotos() {
        viewModelScope.launch {
            val toUploadFilePaths = currentState.takenImagesBitmaps.map { it.first }
            dispatch(VehiclePhotoEffect.UploadPhotos(orderId,toUploadFilePaths))
            openCyroVo()
        }
    }

    private fun addPhoto(path: String) {
        // The shoot button is re-enabled even when decoding fails. In that case
        // BitmapFactory.decodeFile returns null and nothing is added to the list.
        viewModelScope.launch {
            dispatch(VehiclePhotoEffect.HideToast)
            updateState { it.copy(isShootButtonActive = true) }
            val newList = currentState.takenImagesBitmaps.toMutableList()
            val bitmap = BitmapFactory.decodeFile(path)
            bitmap?.let {
                val scaledAndRotatedBitmap = BitmapLoader.scaleAndRotate(
                    bitmap = bitmap,
                    maxSideSize = 1080f,
                    path = path
                )
                // For example, with three photos taken, a readable file makes the list four and
                // shows the Done button.
                newList.add(Pair(path, scaledAndRotatedBitmap))
                updateState { it.copy(takenImagesBitmaps = newList.toList(), isDoneButtonVisible = true) }
            }
        }
    }

    private fun initScreen(hasCameraPermission: Boolean) {
        // The metric is logged first. The toggle and the warning text are then fetched one after
        // the other and written in a single state update.
        viewModelScope.launch {
            appMetricLogger.logEvent(AppMetricEvent.SHOWN_SCREEN_COMPLETE_RIDE_PHOTO)
            val isCloseButtonShown = fetchTakePhotoSkippable()
            val parkingWarningText = getParkingWarningText(hasCameraPermission)
            updateState {
                it.copy(
                    isCloseButtonShown = isCloseButtonShown,
                    hasCameraPermission = hasCameraPermission,
                    parkingWarningText = parkingWarningText
                )
            }
        }
    }
    private fun completeRide() {
        viewModelScope.launch {
            dispatch(VehiclePhotoEffect.ToSettings)
        }
    }
    /**
     * With exactly five photos, the shoot button stays active and the limit toast appears. Any
     * other count, such as 3 or 6, disables the shoot button and shows no toast.
     */
    private fun submitPhotos() {
        viewModelScope.launch {
            // Five photos is the limit: only then the limit message is shown
            if (currentState.takenImagesBitmaps.size != 5) {
                updateState { it.copy(isShootButtonActive = false) }
                return@launch
            }
            updateState { it.copy(isShootButtonActive = true) }
            dispatch(
                VehiclePhotoEffect.ShowToast(
                    ResourceIds.photoLimitMessageId
                )
            )
        }
    }

    private fun openCyroVo() {
        viewModelScope.launch {
            // Any result other than ApiResult.ApiResultSuccess is treated like missing data, and the screen
            // closes without showing the rent rate.
            val availableProblems =
                (orderingRepository.getAvailableProblems() as? ApiResult.ApiResultSuccess)?.data
            if (availableProblems == null) {
                dispatch(VehiclePhotoEffect.CloseScreen)
            } else {
                // The constructor's ride fields are passed on unchanged, next to the converted
                // problems.
                val problems = availableProblems.toProblemsDomain()
                dispatch(
                    VehiclePhotoEffect.ShowCyroVo(
                        argument = CyroVoArgument(
                            orderId = orderId,
                            transportType = transportType,
                            transportNumber = transportNumber,
                            duration = duration,
                            distance = distance,
                            avaliableUserProblemsDomain = problems
                        )
                    )
                )
            }
        }
    }

    private fun toggleHint() {
        viewModelScope.launch {
            // Flips the current value, so two presses bring isFlashing back to where it started.
            updateState { it.copy(isFlashing = !it.isFlashing) }
        }
    }

    private fun showDialog() {
        // A back press only shows a toast; this handler does not navigate.
        viewModelScope.launch {
            dispatch(
                VehiclePhotoEffect.ShowToast(
                    ResourceIds.showDialogMessageId
                )
            )
        }
    }

    /**
     * A missing toggle counts as false, which hides the close button.
     */
    private suspend fun fetchTakePhotoSkippable(): Boolean {
        val isSkipped = dataStoreRepository.getTestToggle("isTakePhotoCanBeSkipped")
        return isSkipped?.enabled ?: false
    }

    private suspend fun getParkingWarningText(hasCameraPermission: Boolean): String? {
        // Without camera permission, or with the config disabled, the method returns before any
        // location or profile request.
        if (!hasCameraPermission) return null
        if (!flagrConfigRepository.getCapturePhotoParkingWarningConfig().isEnabled) return null
        // A missing location gives an empty placeCode. A failed profile request gives null through
        // getOrNull, and then no warning is shown.
        val placeCode = geoLocationInteractor.getGeoLocation()?.placeCode.orEmpty()
        return profileRepository.getParkingWarning(placeCode).getOrNull()?.text
    }

    companion object
}
