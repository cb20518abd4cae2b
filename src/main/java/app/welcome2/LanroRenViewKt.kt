/*
 * Builds a welcome screen: a gradient backdrop with a full-size Lottie animation view, a logo row
 * that rises and shrinks, and bottom content that slides up. LanroRenView owns the isVisible flag,
 * which starts false, and a reference to the Lottie view that is captured when the view is
 * created. A one-time effect sets the flag to true and starts playback. That flag drives both
 * LanroRenBackground's transition and the bottom AnimatedVisibility, so all the motion starts
 * together.
 */
package app.welcome2

import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import app.ui.codefield.SheetStyle
import resources.R
import uikit.theme.withTestId

@Composable
private fun LanroRenBackground(visible: Boolean) {
    val context = LocalContext.current
    val density = context.resources.displayMetrics.density
    // The screen height is in dp and graphicsLayer translation is in pixels, so density converts
    // between them: 800dp at density 2.5 gives -800 × 0.43 × 2.5 = -860px.
    val screenHeight = LocalConfiguration.current.screenHeightDp

    // A single transition drives both the offset and the scale so they move in step, and a damping
    // ratio above 1 makes each spring overdamped with no overshoot.
    val transition = updateTransition(targetState = visible, label = "Transition Animation")

    // When visible, the background is lifted by 43% of the screen height.
    val translateY by transition.animateFloat(
        transitionSpec = { spring(dampingRatio = 2f, stiffness = 800f) },
        label = "Translate Y"
    ) { state ->
        if (state) -screenHeight * .43f * density else 0f
    }

    // The row shrinks to 80% about the layer's centre, because graphicsLayer's default transform
    // origin is the centre.
    val scale by transition.animateFloat(
        transitionSpec = { spring(dampingRatio = 2f, stiffness = 800f) },
        label = "Scale"
    ) { state ->
        if (state) .8f else 1f
    }

    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(spring(dampingRatio = 2f, stiffness = 800f)) { it * 2 } +
            fadeIn(spring(dampingRatio = 2f, stiffness = 800f))
    ) {
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // graphicsLayer changes only drawing, so the Box still lays the row out centred and the
        // lift and shrink never re-measure siblings.
        Row(
            modifier = Modifier
                .graphicsLayer(
                    translationY = translateY,
                    scaleX = scale,
                    scaleY = scale
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both images are decorative; with a null contentDescription, accessibility services
            // skip them.
            Image(
                painter = painterResource(R.drawable.ic_logo2),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            Image(
                painter = painterResource(R.drawable.img_line_end),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Every callback and style argument is passed unchanged to WelcomeScreenBottomContent, in a
 * different order from this signature.
 */
@Suppress("LongParameterList")
@Composable
fun LanroRenView(
    onButtonClick: () -> Unit,
    onTitleLongClick: () -> Unit,
    onBottomContentClick: () -> Unit,
    onPolicyClick: (String) -> Unit,
    linkTextColor: Int,
    accessionPolicy: String,
    privacyPolicy: String,
    buttonState: SheetStyle
) {
    val gradientColors = listOf(
        Color(0xFF4A25B8), Color(0xFF804AFF), Color(0xFFD6B6FF)
    )
    // With no start or end given, the gradient runs from the top-left to the bottom-right of the
    // area it fills.
    val gradient = Brush.linearGradient(gradientColors)

    // Because the flag is saveable, after recreation it is already true, so the content appears
    // without replaying the enter animations.
    var isVisible by rememberSaveable { mutableStateOf(false) }

    // The view itself cannot be saved, so plain remember holds it, and it is captured again
    // whenever the factory runs.
    var lottieView by remember { mutableStateOf<LottieAnimationView?>(null) }

    Box(modifier = Modifier
        .fillMaxSize()
        .withTestId("LanroRenScreen")
        .background(gradient)) {

        AndroidView(
            factory = { context ->
                LottieAnimationView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    )

                    // Loading the animation does not start it; playback begins only in the effect
                    // below.
                    setAnimation(R.raw.mts_style_c)

                    lottieView = this
                }
            },
            modifier = Modifier
                .offset(y = (-50).dp)
                .fillMaxSize(),
            update = { }
        )
        // Declared after the Lottie view, so the logo row draws on top of it.
        LanroRenBackground(isVisible)

        // The slide starts one full content height below, while the background's empty
        // AnimatedVisibility uses twice the height.
        AnimatedVisibility(
            visible = isVisible,
            enter = slideInVertically(spring(dampingRatio = 2f, stiffness = 800f)) { it } +
                fadeIn(spring(dampingRatio = 2f, stiffness = 800f))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Bottom,
            ) {
                WelcomeScreenBottomContent(
                    linkTextColor,
                    accessionPolicy,
                    privacyPolicy,
                    onButtonClick,
                    onTitleLongClick,
                    onBottomContentClick,
                    onPolicyClick,
                    buttonState,
                )
            }
        }
    }

    // The Unit key makes this run once each time the screen enters composition; if the view
    // reference is still null, the safe call skips playback.
    LaunchedEffect(Unit) {
        isVisible = true
        lottieView?.playAnimation()
    }
}
