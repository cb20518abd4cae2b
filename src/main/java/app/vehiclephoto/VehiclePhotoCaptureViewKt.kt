/*
 * Shows a full-screen vehicle photo screen built in Compose: a live camera preview, darkening
 * gradients, four frame corners, a thumbnail strip or a parking warning, and shooting controls.
 * The screen keeps no capture data of its own. It reads everything from VehiclePhotoState and
 * reports each tap and each capture result back through onEvent as a CameraEvent. One remembered
 * ImageCapture is shared by the preview, the shoot handler and the torch effect. takePhoto writes
 * a JPEG into app-private storage on a single background thread and reports its path or an error
 * message.
 */
package app.vehiclephoto

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import uikit.theme.AppTheme
import uikit.theme.withTestId
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import app.ride.photo.CameraEvent
import app.ride.photo.VehiclePhotoState

private val GradientHeight = 179.dp

private val ThumbnailRowHeight = 121.dp

/**
 * Created on first use by takePhoto. Because it has a single thread, the save callbacks of
 * successive captures are delivered one after another, never at the same time.
 */
private val PhotoSaveExecutor by lazy { Executors.newSingleThreadExecutor() }

/**
 * Fifteen black stops whose alpha rises from 0x00 to 0xFF, so the gradient fades from fully
 * transparent to fully opaque. Both side gradients reuse this list and differ only in the
 * direction of start and end.
 */
private val GradientColors = listOf(
    Color(0x00000000),
    Color(0x04000000),
    Color(0x0E000000),
    Color(0x1E000000),
    Color(0x33000000),
    Color(0x4A000000),
    Color(0x64000000),
    Color(0x80000000),
    Color(0x9B000000),
    Color(0xB5000000),
    Color(0xCC000000),
    Color(0xE1000000),
    Color(0xF1000000),
    Color(0xFB000000),
    Color(0xFF000000)
)

/**
 * The lint suppression covers ImageCapture.camera, which the torch effect below reads.
 */
@SuppressLint("RestrictedApi")
@Composable
fun VehiclePhotoCaptureView(
    state: VehiclePhotoState,
    onEvent: (CameraEvent) -> Unit
) {
    val context = LocalContext.current

    // Remembered without keys, so the same instance survives recomposition; a new instance would
    // detach from the preview that CameraView was given. Flash is on for each shot, and capture
    // favours quality over latency.
    val imageCapture = remember {
        ImageCapture.Builder().setFlashMode(ImageCapture.FLASH_MODE_ON).setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY).build()
    }

    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .withTestId("VehiclePhotoCaptureView")
    ) {
        // Keyed on the state object and derived from the bitmap list, so both the scroll effect
        // and the shoot handler read the current count of captured images.
        val capturedCount by remember(state) {
            derivedStateOf { state.takenImagesBitmaps.size }
        }

        // Reruns whenever the count changes. The target index equals the count: with 3 photos it
        // is 3, one past the last item, so the row aims at its end. The scroll is launched in the
        // composable's scope rather than the effect's, so a later count change does not cancel a
        // scroll already in progress.
        LaunchedEffect(capturedCount) {
            val index = capturedCount
            if (index >= 0) {
                coroutineScope.launch {
                    lazyListState.animateScrollToItem(index)
                }
            }
        }

        // Box stacks its children in order, so the preview is drawn first and the gradients, close
        // button and controls column are layered above it.
        CameraView(imageCapture = imageCapture)
        TopSideGradient()
        BottomSideGradient()

        CloseButton(
            modifier = Modifier.align(Alignment.TopStart),
            state = state,
            onEvent = onEvent
        )

        // Inside this column the frame takes weight 1, so it gets whatever height remains after
        // the fixed 121 dp thumbnail slot and the controls.
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxSize()
        ) {
            PhotoFrame()

            // The gallery and the warning share this fixed slot. The gallery appears only once
            // there is a photo, and the warning only while there are none, so the two overlap at
            // most during the warning's fade-out.
            Box(modifier = Modifier.height(ThumbnailRowHeight)) {
                if (state.takenImagesBitmaps.isNotEmpty()) {
                    PhotoGallery(
                        listState = lazyListState,
                        photos = state.takenImagesBitmaps,
                        onEvent = onEvent
                    )
                }
                // For example, warning text "Park legally" with zero photos is shown; after the
                // first photo it fades out even though the text is still set.
                ParkingWarning(
                    text = state.parkingWarningText,
                    visible = !state.parkingWarningText.isNullOrEmpty() && state.takenImagesBitmaps.isEmpty()
                )
            }

            // ShootClicked is always sent first, but a capture starts only while fewer than five
            // bitmaps are held. At a count of 5 the event is still emitted and no photo is taken.
            // The count is read when the tap happens, not when the lambda was created.
            CameraControls(
                showDone = state.isDoneButtonVisible,
                shootEnabled = state.isShootButtonActive,
                flashOn = state.isFlashing,
                onShootClicked = {
                    onEvent(CameraEvent.ShootClicked)
                    if (capturedCount < 5) {
                        imageCapture.takePhoto(
                            context = context,
                            onImageSaved = { path -> onEvent(CameraEvent.ImageSaved(path)) },
                            onError = { error: String? -> onEvent(CameraEvent.CaptureError(error)) }
                        )
                    }
                },
                onFlashClicked = { onEvent(CameraEvent.FlashClicked) },
                onDoneClicked = { onEvent(CameraEvent.DoneClicked) }
            )
        }
    }

    // Runs on first composition and again whenever isFlashing changes. camera is null until the
    // use case is bound, and in that case the safe calls make this a no-op.
    LaunchedEffect(state.isFlashing) {
        imageCapture.camera?.cameraControl?.enableTorch(state.isFlashing)
    }
}

// Flips the modifier horizontally in right-to-left layouts.
private fun applyRtlMirror(modifier: Modifier, isRtl: Boolean): Modifier {
    // Scaling X by -1 mirrors the drawing about its centre. The corner artwork is drawn for
    // left-to-right, and Start/End alignment already swaps sides in RTL, so the art must be
    // flipped to point the right way.
    return if (isRtl) modifier.scale(scaleX = -1f, scaleY = 1f) else modifier
}

@Composable
private fun ColumnScope.PhotoFrame() {
    // Read from the composition's layout direction, so every corner switches together when the
    // direction changes.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // weight(1f) is available only through the ColumnScope receiver, so this frame can be called
    // only inside a Column.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
    ) {
        FrameCorner(
            modifier = applyRtlMirror(
                Modifier.align(Alignment.TopStart).padding(start = AppTheme.dimensions.spacing.large, top = AppTheme.dimensions.spacing.extraLarge),
                isRtl
            ),
            iconId = DrawableResources.frameCornerTopStart
        )
        FrameCorner(
            modifier = applyRtlMirror(
                Modifier.align(Alignment.TopEnd).padding(top = AppTheme.dimensions.spacing.extraLarge, end = AppTheme.dimensions.spacing.large),
                isRtl
            ),
            iconId = DrawableResources.frameCornerTopEnd
        )
        FrameCorner(
            modifier = applyRtlMirror(
                Modifier.align(Alignment.BottomStart).padding(start = AppTheme.dimensions.spacing.large, bottom = AppTheme.dimensions.spacing.extraLarge),
                isRtl
            ),
            iconId = DrawableResources.frameCornerBottomStart
        )
        FrameCorner(
            modifier = applyRtlMirror(
                Modifier.align(Alignment.BottomEnd).padding(end = AppTheme.dimensions.spacing.large, bottom = AppTheme.dimensions.spacing.extraLarge),
                isRtl
            ),
            iconId = DrawableResources.frameCornerBottomEnd
        )
    }
}

/**
 * Each of the three layers receives the caller's full modifier, so alignment, padding and
 * mirroring apply to all of them, and the shadow offsets are added on top of that placement.
 */
@Composable
private fun FrameCorner(modifier: Modifier, iconId: Int) {
    // Two blurred, offset copies of the icon act as its shadow.
    Icon(
        painter = painterResource(iconId),
        contentDescription = null,
        modifier = modifier
            .offset(y = 2.dp)
            .blur(3.dp)
            .alpha(0.15f),
        tint = AppTheme.colors.background.inverse
    )
    Icon(
        painter = painterResource(iconId),
        contentDescription = null,
        modifier = modifier
            .offset(y = 1.dp)
            .blur(2.dp)
            .alpha(0.1f),
        tint = AppTheme.colors.background.inverse
    )
    // Drawn last, so the sharp icon sits above both blurred copies.
    Image(
        painter = painterResource(iconId),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
private fun ParkingWarning(text: String?, visible: Boolean) {
    // Both fades last 250 ms, so the warning keeps rendering for that long after visible turns
    // false.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(durationMillis = 250)),
        exit = fadeOut(animationSpec = tween(durationMillis = 250))
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppTheme.dimensions.spacing.large)
        ) {
            // The row is pinned to the bottom of the slot, just above the controls. Its inverse
            // background is drawn at 70% opacity so the preview shows through.
            Row(
                modifier = Modifier
                    .background(
                        brush = SolidColor(AppTheme.colors.background.inverse),
                        shape = RoundedCornerShape(AppTheme.dimensions.radius.medium),
                        alpha = 0.7f
                    )
                    .align(Alignment.BottomCenter)
            ) {
                Image(
                    painter = painterResource(DrawableResources.parkingWarningIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = AppTheme.dimensions.spacing.medium,
                            top = AppTheme.dimensions.spacing.small,
                            end = 0.dp,
                            bottom = AppTheme.dimensions.spacing.small
                        )
                )
                // The elvis operator keeps the text renderable if it turns null while the row is
                // still fading out. Up to four lines are shown.
                Text(
                    text = text ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = AppTheme.dimensions.spacing.medium, vertical = AppTheme.dimensions.spacing.small),
                    color = AppTheme.colors.text.inverse,
                    maxLines = 4,
                    style = AppTheme.typography.body
                )
            }
        }
    }
}

@Composable
private fun BoxScope.TopSideGradient() {
    // In linearGradient an infinite coordinate stands for the full size of the drawing area.
    // Starting at the bottom and ending at y 0 places the transparent stop at the bottom and the
    // opaque stop at the top edge. The 0.3 alpha caps the darkest point at 30%.
    Box(
        modifier = Modifier
            .background(
                brush = Brush.linearGradient(colors = GradientColors, start = Offset(0f, Float.POSITIVE_INFINITY), end = Offset(0f, 0f)),
                alpha = 0.3f
            )
            .height(GradientHeight)
            .fillMaxWidth()
            .align(Alignment.TopCenter)
    )
}

@Composable
private fun BoxScope.BottomSideGradient() {
    // Runs the same stops in the opposite direction: transparent at the top, darkest at the bottom
    // edge.
    Box(
        modifier = Modifier
            .background(
                brush = Brush.linearGradient(colors = GradientColors, start = Offset(0f, 0f), end = Offset(0f, Float.POSITIVE_INFINITY)),
                alpha = 0.3f
            )
            .height(GradientHeight)
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
    )
}

@Composable
private fun CloseButton(
    modifier: Modifier = Modifier,
    state: VehiclePhotoState,
    onEvent: (CameraEvent) -> Unit
) {
    // When the flag is off nothing is emitted, so there is no hidden button to tap.
    if (state.isCloseButtonShown) {
        val padding = 24.dp
        // Padding is applied before size, so the 24 dp touch target sits 64 dp below the top and
        // 24 dp in from each side.
        IconButton(
            onClick = { onEvent(CameraEvent.CloseButtonClicked) },
            modifier = modifier
                .padding(start = padding, top = 64.dp, end = padding)
                .size(24.dp)
                .withTestId("RentEndVehicleCaptureCloseButton")
        ) {
            Icon(
                painter = painterResource(DrawableResources.closeIcon),
                contentDescription = null
            )
        }
    }
}

@Composable
private fun PhotoGallery(listState: LazyListState, photos: List<Pair<String, Bitmap>>, onEvent: (CameraEvent) -> Unit) {
    // Start padding only, so the first thumbnail lines up with the frame corners, and scrolled
    // items can run to the right edge.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppTheme.dimensions.spacing.medium),
        state = listState,
        contentPadding = PaddingValues(start = AppTheme.dimensions.spacing.large)
    ) {
        // Each key joins the path with the bitmap's identity hash, so two entries with the same
        // path and bitmap would clash as duplicate keys.
        items(photos, key = { item -> "${item.first}#${System.identityHashCode(item.second)}" }, itemContent = { item: Pair<String, Bitmap> ->
            PhotoItemContent(item = item, onEvent = onEvent)
        })
    }
}

fun ImageCapture.takePhoto(
    context: Context,
    onImageSaved: (String) -> Unit,
    onError: (String?) -> Unit
) {
    // The file name is the local date and time to the second plus a .jpg suffix, formatted with
    // the default locale.
    val fileName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".jpg"
    // filesDir is the app's internal storage, so the file is not visible to other apps.
    val file = File(context.filesDir, fileName)
    val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
    // One shared single-thread executor serves every call, and both callbacks run on that
    // thread, not on the main thread, so receivers of onImageSaved and onError must not assume the
    // UI thread.
    takePicture(outputOptions, PhotoSaveExecutor, object : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            // Reports the path of the file built above, not anything taken from output.
            onImageSaved.invoke(file.absolutePath)
        }

        override fun onError(ex: ImageCaptureException) {
            // localizedMessage can be null, and message can be too, which is why the callback
            // takes String?.
            onError.invoke(ex.localizedMessage ?: ex.message)
        }
    })
}
