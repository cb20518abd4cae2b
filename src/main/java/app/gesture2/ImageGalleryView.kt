/*
 * Shows a full-screen image gallery: a horizontal pager of zoomable network images, with a top bar
 * and a bottom bar that fade in and out together as state.isShowUi changes. Each page remembers
 * its own scale and offset, and the gesture handlers it builds both write the plain state holders
 * and drive Animatables, which graphicsLayer reads to draw the image. Because userScrollEnabled is
 * false, the pager does not move on its own swipes; the drag handler receives pagerState and the
 * image list. User intent leaves through onEvent as ImageClick or BackClick.
 */
package app.gesture2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.boundedClickable
import app.theme2.LegacyColors
import typography.TypographyStyle
import ui.compose.NetworkImage

/**
 * Bottom overlay with a 70% opaque card background showing the title centred near its top.
 * navigationBarsPadding comes before height, so the 62dp bar sits above the navigation bar inset
 * and the total height grows by that inset.
 */
@Composable
internal fun BottomAppBar(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.cardBackground).copy(alpha = 0.7f))
            .navigationBarsPadding()
            .height(62.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 24.dp)
                .navigationBarsPadding(),
            color = LegacyColors.white(),
            textAlign = TextAlign.Center,
            style = TypographyStyle.body()
        )
    }
}

/**
 * tween(200, 200) means a 200 ms fade that starts after a 200 ms delay, for both enter and exit.
 */
@Composable
private fun GalleryAnimatedVisibility(
    modifier: Modifier = Modifier,
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(tween(200, 200)),
        exit = fadeOut(tween(200, 200)),
        content = content
    )
}

/**
 * initialPage is used only when the pager state is first remembered. The page count is passed as a
 * lambda, so a change in the size of imgUrls changes the page count without a new pager state.
 */
@Composable
fun ImageGalleryView(
    state: ImageGalleryState,
    initialPage: Int,
    onEvent: (GalleryEvent) -> Unit
) {
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { getPageCount(state) })
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LegacyColors.surfaceTint())
            .systemBarsPadding()
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = false
        ) { page ->
            ZoomableImage(
                pagerState,
                state.imgUrls,
                page,
                { onEvent(GalleryEvent.ImageClick) },
                { onEvent(GalleryEvent.BackClick) }
            )
        }
        GalleryAnimatedVisibility(
            Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            state.isShowUi
        ) {
            // Both bars take their visibility from the same isShowUi flag, so they always appear
            // and disappear together.
            TopAppBar(pagerState.currentPage, pagerState.pageCount, onEvent)
        }
        GalleryAnimatedVisibility(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            state.isShowUi
        ) {
            BottomAppBar(state.description)
        }
    }
}

/**
 * An empty imgUrls gives zero pages, and the pager then composes no ZoomableImage.
 */
private fun getPageCount(state: ImageGalleryState): Int = state.imgUrls.size

/**
 * Top overlay with a page label and a close button whose click sends BackClick.
 */
@Composable
internal fun TopAppBar(currentPage: Int, pageCount: Int, onEvent: (GalleryEvent) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.cardBackground).copy(alpha = 0.7f))
            .statusBarsPadding()
            .height(52.dp)
    ) {
        Text(
            text = stringResource(R.string.pageIndex, currentPage + 1, pageCount),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 15.dp),
            color = LegacyColors.white(),
            style = TypographyStyle.caption()
        )
        Box(
            modifier = Modifier
                .padding(start = 20.dp)
                .size(24.dp)
                .align(Alignment.CenterStart)
                .boundedClickable { dispatchBackClick(onEvent) },
            contentAlignment = Alignment.Center
        ) {
            Image(painter = painterResource(R.drawable.close), contentDescription = null)
        }
    }
}

private fun dispatchBackClick(onEvent: (GalleryEvent) -> Unit) = onEvent(GalleryEvent.BackClick)

/**
 * page must be a valid index into images, because images[page] is read directly.
 */
@Composable
internal fun ZoomableImage(
    pagerState: PagerState,
    images: List<String>,
    page: Int,
    onImageClick: () -> Unit,
    onBackClick: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // scaleState and offsetState hold the values that the gesture logic reasons about. The
    // Animatables hold the values that are actually drawn.
    val scaleState = remember { mutableFloatStateOf(1.0f) }
    val animatedScale = remember { Animatable(1.0f) }
    val offsetState = remember { mutableStateOf(Offset.Zero) }
    val offsetX = remember { Animatable(Offset.Zero.x) }
    val offsetY = remember { Animatable(Offset.Zero.y) }
    // Wrapping the check in derivedStateOf means readers are only notified when the Boolean flips.
    // For example, a scale change from 1.0 to 1.5 notifies readers, but a change from 1.5 to 2.0
    // does not.
    val zoomedState = remember { derivedStateOf { isZoomed(scaleState) } }
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // The receiver here is BoxWithConstraintsScope, which gives the handler the available
        // size. The remember keys rebuild the handler if that scope, the coroutine scope or an
        // Animatable changes.
        val transformGesture = remember(this, scope, animatedScale, offsetX, offsetY) {
            TransformGestureCoroutine(this, scope, scaleState, offsetState, animatedScale, offsetX, offsetY)
        }
        val doubleTap = remember(scope, animatedScale, offsetX, offsetY, onImageClick) {
            DoubleTapLambda(scope, scaleState, offsetState, animatedScale, offsetX, offsetY, onImageClick)
        }
        val dragPager = remember(pagerState, scope, images) {
            DragPagerLambda(zoomedState, pagerState, scope, images)
        }
        val dismissDrag = remember(onBackClick) {
            DismissDragLambda(zoomedState, onBackClick)
        }
        // The transform and double-tap blocks are keyed on Unit, so they are never restarted. The
        // pager-drag and dismiss-drag blocks are keyed on the zoomed flag, so they restart
        // whenever the image crosses scale 1.0.
        NetworkImage(
            Modifier
                .pointerInput(Unit, transformGesture)
                .pointerInput(Unit, doubleTap)
                .pointerInput(readEnabled(zoomedState), dragPager)
                .pointerInput(readEnabled(zoomedState), dismissDrag)
                .graphicsLayer(
                    scaleX = animatedScale.value,
                    scaleY = animatedScale.value,
                    translationX = offsetX.value,
                    translationY = offsetY.value
                )
                .fillMaxSize(),
            images[page],
            contentScale = ContentScale.Fit
        )
    }
}

// State accessors shared with the gesture handlers of this package.
internal fun setOffsetValue(state: MutableState<Offset>, offset: Offset) {
    state.value = offset
}

/**
 * A scale of exactly 1.0, or anything below it, counts as not zoomed.
 */
private fun isZoomed(scaleState: MutableFloatState): Boolean = getScaleValue(scaleState) > 1.0f

/**
 * Reading state.value during composition subscribes the caller, so a flip in the value recomposes
 * it and changes the pointerInput keys.
 */
internal fun readEnabled(state: State<Boolean>): Boolean = state.value

internal fun getScaleValue(scaleState: MutableFloatState): Float = scaleState.floatValue

/**
 * The value is stored as given, with no clamping applied here.
 */
internal fun setScaleValue(scaleState: MutableFloatState, value: Float) {
    scaleState.floatValue = value
}

internal fun getOffsetValue(state: MutableState<Offset>): Offset = state.value
