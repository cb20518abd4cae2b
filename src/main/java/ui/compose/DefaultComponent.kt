package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import uikit.theme.defaultClickable
import uikit.theme.withTestId
import typography.TypographyStyle
import ui.R

/**
 * Button with customized shape and gradient
 * Example of usage:
 * ```kotlin
 * gradientButton(
 *     modifier = Modifier.fillMaxWidth(),
 *     enabled = state.isButtonEnabled,
 *     text = "Продолжить",
 *     gradient = gradientBrush,
 *     onClick = viewModel::onContinueClick,
 * )
 * ```
 *
 * @param modifier modifier to apply to this layout node.
 * @param enabled controls the enabled state of button when false button will be disabled
 * @param text button text
 * @param onClick callback to be invoked when this button is clicked
 * @param gradient [Brush] for button
 * @param textColor color of button text
 */
// TODO: Use Button from uikit.widgets
@Deprecated(
    message = "Use Button from uikit.widgets",
)
@Composable
fun gradientButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    onClick: () -> Unit = {},
    gradient: Brush,
    textColor: Color = LegacyColors.accentTint(),
) {
    // The same 14.dp radius is given to the Button and to the inner Box background. If the two
    // radii differ, the gradient corners no longer match the button outline.
    val shape = RoundedCornerShape(14.dp)
    // Button's own background is transparent and its content padding is zero, so the gradient Box
    // fills the whole button. Any padding here would leave a transparent rim around the gradient.
    Button(
        modifier = modifier,
        enabled = enabled,
        contentPadding = PaddingValues(0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            disabledBackgroundColor = LegacyColors.buttonDisabled(),
        ),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp,
        ),
        onClick = onClick,
        shape = shape,
    ) {
        // The gradient is painted by this Box, not by the Button colours, so
        // disabledBackgroundColor is hidden behind it wherever the Box covers. Disabling the
        // button does not repaint the gradient.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    brush = gradient,
                    shape = RoundedCornerShape(14.dp),
                ),
        ) {
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                color = textColor,
                style = TypographyStyle.getTitleBold14(),
            )
        }
    }
}

/**
 * Button with customized shape and loading indicator
 * Example of usage:
 * ```kotlin
 * loaderButton(
 *             modifier = Modifier
 *                 .fillMaxWidth()
 *                 .padding(start = 24.dp, end = 24.dp, bottom = 14.dp),
 *             text = stringResource(id = R.string.common_confirm),
 *             onClick = dispatch(STUB),
 *             enabled = state.isButtonActive,
 *             loading = uiState.isLoading,
 *         )
 * ```
 *
 * @param modifier modifier to apply to this layout node.
 * @param enabled controls the enabled state of button when false button will be disabled
 * @param loading shows a progress indicator instead of the text and ignores clicks
 * @param text button text
 * @param height height of this button
 * @param onClick callback to be invoked when this button is clicked
 * @param backgroundColor color resource of button
 * @param textColor color resource of button text
 */
// TODO: Use Button from uikit.widgets
@Deprecated(
    message = "Use Button from uikit.widgets",
)
@Composable
fun loaderButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean,
    text: String,
    height: Dp = 48.dp,
    onClick: () -> Unit = {},
    backgroundColor: Int = R.color.lower,
    textColor: Int = R.color.lower_a0,
) {
    // Setting all four elevations to zero keeps the flat look in every interaction state, not only
    // at rest.
    Button(
        enabled = enabled,
        modifier = modifier.height(height),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = backgroundColor),
            disabledBackgroundColor = colorResource(id = R.color.lower_a3),
        ),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp,
        ),
        onClick = if (loading) {
            {}
        } else {
            onClick
        },
        shape = RoundedCornerShape(14.dp),
    ) {
        // Only one child is shown at a time, so the button keeps the height passed in whichever
        // state is shown. The 32.dp indicator fits inside the default 48.dp height.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.CenterVertically),
                color = colorResource(id = R.color.lower_a0),
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = text,
                style = buttonTextStyle(
                    colorResource(
                        id = if (enabled) {
                            textColor
                        } else {
                            R.color.lower_a4
                        },
                    ),
                ),
            )
        }
    }
}

/**
 * Wrapper for Material Switch
 * TODO: Use Switch from uikit.widgets
 *
 */
@Deprecated(
    message = "Use Switch from uikit.widgets",
)
@Composable
fun switchControl(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // An empty thumbContent lambda is passed rather than none, so the thumb is laid out as if it
    // has content.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        thumbContent = {},
        colors = SwitchDefaults.colors(
            checkedThumbColor = LegacyColors.switchThumb(),
            checkedTrackColor = LegacyColors.switchCheckedTrack(),
            checkedBorderColor = LegacyColors.switchCheckedTrack(),
            uncheckedThumbColor = LegacyColors.switchThumb(),
            uncheckedTrackColor = LegacyColors.switchUncheckedTrack(),
            uncheckedBorderColor = LegacyColors.switchUncheckedTrack(),
        ),
    )
}

/**
 * Button with customized shape
 * Example of usage:
 * ```kotlin
 * defaultButton(
 *     text = viewState.currentState.confirAction,
 *     height = CONFIRM_BUTTON_HEIGHT,
 *     onClick = viewState::dispatchConfirm,
 *     enabled = viewState.state.credentials.isNotEmpty() && !isConfirmActionLoading,
 *     loading = !isConfirmActionLoading,
 * )
 * ```
 *
 * @param modifier modifier to apply to this layout node.
 * @param height height of this button
 * @param enabled controls the enabled state of button when false button will be disabled
 * @param loading when false, clicks are ignored; defaults to [enabled]
 * @param text button text
 * @param onClick callback to be invoked when this button is clicked
 * @param backgroundColor color resource of button
 * @param textColor color resource of button text
 */
@Deprecated(
    message = "Use Button from uikit.widgets",
)
@Composable
fun defaultButton(
    modifier: Modifier = Modifier,
    height: Dp = 48.dp,
    enabled: Boolean = true,
    loading: Boolean = enabled,
    text: String,
    onClick: () -> Unit = {},
    backgroundColor: Int = R.color.lower,
    textColor: Int = R.color.lower_a0,
) {
    // The button keeps its enabled look whatever loading is, because only the click handler is
    // swapped. The two flags are independent, so enabled = true with loading = false shows an
    // active button that ignores taps.
    Button(
        enabled = enabled,
        modifier = modifier.height(height),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = backgroundColor),
            disabledBackgroundColor = colorResource(id = R.color.lower_a3),
        ),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp,
        ),
        onClick = if (loading) {
            // Clicks reach onClick only while loading is true; when it is false the button stays
            // enabled but a click does nothing. With the default loading = enabled, an enabled
            // button forwards clicks.
            onClick
        } else {
            {}
        },
        shape = RoundedCornerShape(14.dp),
    ) {
        Text(
            text = text,
            style = buttonTextStyle(
                colorResource(
                    id = if (enabled) {
                        textColor
                    } else {
                        R.color.lower_a4
                    },
                ),
            ),
        )
    }
}

/**
 * Back navigation button
 *
 * @param modifier modifier to apply to this layout node.
 * @param onClick callback to be invoked when this button is clicked
 */
@Composable
fun navigationBackButton(modifier: Modifier, onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_back_arrow),
                contentDescription = null,
            )
        },
    )
}

/**
 * Image which shows the current checked state
 *
 * @param modifier modifier to apply to this layout node.
 * @param checked current state of button
 * @param testId test id for test suite purposes
 * @param onClick callback to be invoked when this image is clicked
 */
// TODO: Use RadioButton from uikit.widgets
@Deprecated(
    message = "Use RadioButton from uikit.widgets",
)
@Composable
fun roundedCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    testId: String,
    onClick: () -> Unit,
) {
    Image(
        painter = painterResource(
            if (checked) {
                R.drawable.ic_radio_btn
            } else {
                R.drawable.ic_radio_unselected
            },
        ),
        contentDescription = null,
        modifier =
        modifier
            .defaultClickable(onClick = onClick)
            .withTestId(testId),
    )
}

/**
 * Icon button that used for dismiss of bottom sheet
 *
 * @param modifier modifier to apply to this layout node
 * @param onClick action that is called on click of this view
 */
@Composable
fun bottomSheetCloseImage(modifier: Modifier, onClick: () -> Unit) {
    // The 10.dp padding is added after the caller's modifier, so it sits inside any size the
    // caller set and reduces the touch area by that amount.
    IconButton(
        modifier = modifier.padding(10.dp),
        onClick = onClick,
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_back_arrow),
                contentDescription = null,
            )
        },
    )
}

/**
 * Shows dash shape which is used for dismissing bottom sheet dialogs
 *
 * @param modifier modifier to apply to this layout node
 */
@Composable
fun bottomSheetDragger(modifier: Modifier) {
    // The size is fixed at 32 by 4 dp, so any size set in the caller's modifier before this point
    // is overridden.
    Image(
        painter = painterResource(R.drawable.bg_stroke),
        contentDescription = null,
        modifier = modifier.width(32.dp).height(4.dp),
    )
}

/**
 * Icon button that is used for closing bottom sheet or dialog screen
 *
 * @param modifier modifier to apply to this layout node
 * @param onClick action that is called on click of this view
 */
@Composable
fun buttonClose(modifier: Modifier = Modifier, onClick: () -> Unit) {
    IconButton(
        modifier = modifier,
        onClick = onClick,
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_cross_small),
                contentDescription = null,
            )
        },
    )
}

/**
 * Clickable card type row with icon, name and arrow
 *
 * @param modifier modifier to apply to this layout node
 * @param cardText name of card type
 * @param testId test id for test suite purposes
 * @param cardIcon resource id of card icon
 * @param onClick action that is called on click of this view
 */
@Composable
fun chooseCardItem(
    modifier: Modifier = Modifier,
    cardText: String,
    cardIcon: Int,
    testId: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = onClick,
            )
            .withTestId(testId),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(cardIcon),
            contentDescription = null,
            modifier = Modifier.padding(start = 24.dp),
        )
        // Long card names get only the space left after both images and their padding, since the
        // row width is fixed by fillMaxWidth.
        Text(
            text = cardText,
            style = cardTextStyle(),
            modifier = Modifier.padding(start = 17.dp),
        )
        // The weighted spacer takes all leftover width, pushing the arrow to the end edge however
        // long cardText is.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.ic_arrow_expand_bottom),
            contentDescription = null,
            modifier = Modifier.padding(end = 26.dp),
        )
    }
}

@Composable
fun contentDivider(
    modifier: Modifier = Modifier
) {
    // This empty Row draws a 1.dp line across the full width using the stroke colour as its
    // background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colorResource(id = R.color.stroke)),
    ) {}
}

/**
 * The object form screens call these composables through; each member forwards to the function
 * of the same job above.
 */
object DefaultComponent {

    /** A bare call draws the bottom sheet dragger. */
    @Composable
    operator fun invoke(modifier: Modifier = Modifier) = ui.compose.bottomSheetDragger(modifier)

    @Composable
    fun roundedCheckbox(modifier: Modifier = Modifier, checked: Boolean, testTag: String, onClick: () -> Unit) =
        ui.compose.roundedCheckbox(modifier, checked, testTag, onClick)

    @Composable
    fun bottomSheetDragger(modifier: Modifier = Modifier) = ui.compose.bottomSheetDragger(modifier)

    @Composable
    fun BottomSheetDragger(modifier: Modifier = Modifier) = ui.compose.bottomSheetDragger(modifier)

    @Composable
    fun contentDivider(modifier: Modifier = Modifier) = ui.compose.contentDivider(modifier)

    @Composable
    fun navigationBackButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
        ui.compose.navigationBackButton(modifier, onClick)

    /** The accept button of the profile's edit screens (a plain button despite its name). */
    @Composable
    fun bottomSheetCloseImage(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        text: String,
        onClick: () -> Unit = {},
    ) = defaultButton(modifier = modifier, enabled = enabled, text = text, onClick = onClick)

    @Composable
    fun loaderButton(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        loading: Boolean,
        text: String,
        height: Dp = 48.dp,
        onClick: () -> Unit = {},
    ) = ui.compose.loaderButton(
        modifier = modifier,
        enabled = enabled,
        loading = loading,
        text = text,
        height = height,
        onClick = onClick,
    )

    @Composable
    fun primaryButton(
        modifier: Modifier = Modifier,
        text: String,
        enabled: Boolean = true,
        onClick: () -> Unit = {},
        backgroundColor: Int = R.color.lower,
        textColor: Int = R.color.lower_a0,
    ) = defaultButton(
        modifier = modifier,
        enabled = enabled,
        text = text,
        onClick = onClick,
        backgroundColor = backgroundColor,
        textColor = textColor,
    )

    /** [buttonStyle] and [textStyle] are the colour resources of the button and of its text. */
    @Composable
    fun Button(
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        buttonStyle: Int = R.color.lower,
        textStyle: Int = R.color.lower_a0,
    ) = defaultButton(modifier = modifier, text = text, onClick = onClick, backgroundColor = buttonStyle, textColor = textStyle)

    /** [id] is the colour resource of the button. */
    @Composable
    fun mainButton(
        modifier: Modifier = Modifier,
        text: String,
        onClick: () -> Unit = {},
        id: Int = R.color.lower,
    ) = defaultButton(modifier = modifier, text = text, onClick = onClick, backgroundColor = id)

    /** The main action button; some screens pass its label as [mainText]. */
    @Composable
    fun urentButton(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        mainText: String = "",
        text: String = mainText,
        onClick: () -> Unit = {},
    ) = defaultButton(modifier = modifier, enabled = enabled, text = text, onClick = onClick)

    @Composable
    fun chooseCardItem(
        cardName: String,
        cardIconResId: Int,
        testId: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) = ui.compose.chooseCardItem(modifier, cardName, cardIconResId, testId, onClick)
}
