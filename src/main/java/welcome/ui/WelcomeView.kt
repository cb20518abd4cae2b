/*
 * Shows a welcome screen that starts with a centered splash image, fades it out and then slides in
 * logo images and a bottom panel. WelcomeView keeps two saveable flags. A launched effect sets the
 * splash flag after 800 ms and the panel flag 375 ms later. SplashLogo turns the first flag into
 * an alpha animation. WelcomeContentView passes the second flag to the slide-in wrappers around
 * the logos and around WelcomeScreenBottomContent.
 */
package welcome.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.ui.codefield.SheetStyle
import kotlinx.coroutines.delay
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
private fun AnimateLogo(visible: Boolean, content: @Composable () -> Unit) {
    // Only an enter transition is given. The initial offset of twice the content width means a 100
    // px wide image starts 200 px to the right and reaches its place in 500 ms.
    AnimatedVisibility(
        visible, enter = slideInHorizontally(
            tween(durationMillis = 500)
        ) { it * 2 }
    ) {
        content()
    }
}

// The logo fades out once [visible] becomes true.
@Composable
private fun SplashLogo(boxScope: BoxScope, visible: Boolean) {
    // The receiver is switched to the caller's BoxScope because align is a BoxScope extension and
    // is not reachable from a plain function.
    boxScope.run {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .animateContentSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 375 ms duration equals the second delay in WelcomeView's effect, so the panel
            // starts sliding in just as the fade reaches 0.
            val alpha by animateFloatAsState(
                targetValue = if (visible) 0f else 1f,
                animationSpec = tween(
                    durationMillis = 375, easing = LinearOutSlowInEasing
                ),
                label = "alpha"
            )
            Image(
                painter = painterResource(ResourceIds.DrawableResources.splashLogo),
                contentDescription = null,
                modifier = Modifier.alpha(alpha)
            )
        }
    }
}

@Composable
private fun WelcomeContentView(
    onButtonClick: () -> Unit,
    onTitleLongClick: () -> Unit,
    onBottomContentClick: () -> Unit,
    onPolicyClick: (String) -> Unit,
    titleRes: Int,
    accessionPolicy: String,
    privacyPolicy: String,
    buttonState: SheetStyle,
    visible: Boolean
) {
    val bottomConfig = getBottomContentPaddingConfig()
    Column {
        // The weight gives this box the height that the bottom panel leaves free, which pushes the
        // panel to the bottom of the column.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(
                    top = 44.dp, bottom = AppTheme.dimens.paddings.bottom
                )
        ) {
            // Both logo images share the same flag and timing, so they slide in together as
            // separate animations inside the same box.
            AnimateLogo(visible) {
                Image(
                    painter = painterResource(ResourceIds.DrawableResources.welcomeLogo),
                    contentDescription = null
                )
            }
            AnimateLogo(visible) {
                Image(
                    painter = painterResource(ResourceIds.DrawableResources.welcomeLogoText),
                    contentDescription = null
                )
            }
        }
        // The initial offset equals the content's own height, so a 300 px tall panel starts fully
        // below its slot and rises into place over 500 ms.
        AnimatedVisibility(
            visible, enter = slideInVertically(
                tween(durationMillis = 500)
            ) { it }
        ) {
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                WelcomeScreenBottomContent(
                    icon = titleRes,
                    accessionPolicy = accessionPolicy,
                    privacyPolicy = privacyPolicy,
                    onButtonClick = onButtonClick,
                    onTitleLongClick = onTitleLongClick,
                    onBottomContentClick = onBottomContentClick,
                    onPolicyClick = onPolicyClick,
                    buttonState = buttonState,
                    screenBottomConfig = bottomConfig,
                )
            }
        }
    }
}

@Composable
fun WelcomeView(
    onButtonClick: () -> Unit,
    onTitleLongClick: () -> Unit,
    onBottomContentClick: () -> Unit,
    onPolicyClick: (String) -> Unit,
    titleRes: Int,
    accessionPolicy: String,
    privacyPolicy: String,
    buttonState: SheetStyle,
    isPanelVisible: Boolean = false
) {
    // This flag starts false, so the splash image is fully opaque on first composition. Because it
    // is saveable, it stays true after the activity is recreated.
    var isVisible by rememberSaveable { mutableStateOf(false) }
    // The parameter only seeds the first value. A later change to isPanelVisible from the caller
    // is ignored, and passing true shows the panel before the splash fades.
    var isPanelVisibleState by rememberSaveable { mutableStateOf(isPanelVisible) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.primary)
            .withTestId("WelcomeScreen")
    ) {
        // The enclosing Box's scope is passed in so that SplashLogo can center its row.
        SplashLogo(this, isVisible)

        WelcomeContentView(
            onButtonClick = onButtonClick,
            onTitleLongClick = onTitleLongClick,
            onBottomContentClick = onBottomContentClick,
            onPolicyClick = onPolicyClick,
            titleRes = titleRes,
            accessionPolicy = accessionPolicy,
            privacyPolicy = privacyPolicy,
            buttonState = buttonState,
            visible = isPanelVisibleState
        )

    }
    // Fade out the splash logo first, then reveal the welcome panel.
    LaunchedEffect(Unit) {
        // The splash stays fully visible for 800 ms before the fade starts.
        delay(800L)
        isVisible = true
        // Waiting out the 375 ms fade keeps the panel and the fading splash from overlapping.
        delay(375L)
        isPanelVisibleState = true
    }
}
