/*
 * Draws a landing screen as layers in one Box: a full-screen background image from state.info, a
 * scrolling column with the info and comments blocks, a fixed back-arrow bar, and, only when
 * state.info has an app or web link, a bottom button over a gradient. The view keeps no state of
 * its own except the scroll position. Every user action leaves through onEvent as a
 * BelverexLandingAction value, either OnBackClicked or OnButtonClicked.
 */
package zenderia.view

import app.belverex.BelverexLandingAction
import app.belverex.BelverexLandingState

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import button.AppButton
import button.AppButtonVariant

import components.PageBackgroundImage
import components.StatusBarColor

import androidx.compose.foundation.clickable

import uikit.theme.AppTheme

/**
 * Экран лендинга абонемента
 *
 * @param state состояние экрана
 * @param onEvent обработчик событий экрана
 */
@Composable
internal fun BelverexLandingView(
    state: BelverexLandingState,
    onEvent: (BelverexLandingAction) -> Unit,
) {
    // Remembered so the scroll position survives recompositions when a new state arrives.
    val scrollState = rememberScrollState()

    // Box draws its children in declaration order, each on top of the previous ones, so the top
    // bar and bottom button stay fixed over the content while it scrolls.
    Box {
        // state.info may be null, so the image URL passed here can be null as well.
        PageBackgroundImage(
            modifier = Modifier.fillMaxSize(),
            imageUrl = state.info?.backgroundImageUrl,
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = scrollState),
        ) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Both blocks receive the whole state and read their own fields from it.
                    infoBlock(state)

                    CommentsBlock(state)

                    // Reserves space as tall as a large button, so the last content can scroll
                    // above the pinned button. The spacer is present even when the button is
                    // hidden.
                    Spacer(
                        modifier = Modifier.height(AppTheme.dimensions.button.heightLarge)
                    )
                }
            }
        }

        // Declared after the scrolling column, so it is drawn on top of it and does not move with
        // the scroll.
        TopBar(onEvent = onEvent)

        // Кнопка показывается, только если есть ссылка для перехода
        if (!state.info?.appLink.isNullOrEmpty() || !state.info?.webViewLink.isNullOrEmpty()) {
            // Градиентная подложка под кнопкой
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(80.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                AppTheme.colors.palette.primary.copy(alpha = 0f),
                                AppTheme.colors.palette.primary.copy(alpha = 1f),
                            ),
                            startY = 0f,
                            endY = 80f,
                        ),
                    )
            )

            // navigationBarsPadding comes before the padding, so the button sits above the system
            // navigation bar with the default inset on top of that. If info or buttonText is null,
            // the label falls back to empty text.
            AppButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .fillMaxWidth()
                    .padding(
                        bottom = AppTheme.dimensions.padding.default,
                        start = AppTheme.dimensions.padding.default,
                        end = AppTheme.dimensions.padding.default,
                    ),
                text = state.info?.buttonText.orEmpty(),
                variant = AppButtonVariant.DEFAULT,
                onButtonClick = {
                    onEvent(BelverexLandingAction.OnButtonClicked)
                },
            )
        }

        // A transparent status bar with light icons lets the background image show behind the
        // system bar.
        StatusBarColor(
            color = Color.Transparent,
            darkIcons = false,
        )
    }
}

/**
 * Top bar with only a back arrow. It has no background of its own, so content scrolling under it
 * stays visible. A tap sends OnBackClicked.
 */
@Composable
private fun TopBar(
    onEvent: (BelverexLandingAction) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(
            modifier = Modifier.height(AppTheme.dimensions.padding.large)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
        ) {
            // Padding is applied before clickable, so only the icon itself responds to taps, not
            // its padded area.
            Image(
                modifier = Modifier
                    .padding(
                        horizontal = AppTheme.dimensions.padding.default,
                        vertical = AppTheme.dimensions.padding.medium,
                    )
                    .clickable(
                        onClick = {
                            onEvent(BelverexLandingAction.OnBackClicked)
                        }
                    ),
                painter = painterResource(id = AppTheme.icons.common.navigation.back),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AppTheme.colors.background.blurInverse),
            )
        }
    }
}
