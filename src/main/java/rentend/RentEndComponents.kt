/*
 * Builds the Compose content for the end-of-rent sheet. RentEndTypeContent picks one of six
 * private layouts from the RentEndType, and uses the TransportType to choose texts for the
 * free-float and two-in-one cases. Every layout stacks DescriptionBlock rows, each a round icon
 * plus text, separated by 24dp spacers. The Bike and Electronic layouts end with OpenLockButton,
 * which forwards the caller's lambda unchanged. BottomBar is a separate footer whose loaderButton
 * shows loading whenever isEnabled is false. No state is kept here, so every layout is rebuilt
 * from the parameters on each recomposition.
 */
package rentEnd

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import ui.compose.bodyStyle
import ui.compose.title3Style
import ui.compose.loaderButton
import ui.compose.DefaultComponent.primaryButton
import uikit.theme.withTestId
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_rent_end.api.RentEndType

/**
 * Only the Bike and Electronic branches use onOpenLockClicked, and only the FreeFloat and TwoInOne
 * branches read transportType, so the other branches ignore those arguments.
 */
@Composable
fun RentEndTypeContent(
    transportType: TransportType,
    rentEndType: RentEndType,
    onOpenLockClicked: () -> Unit
) {
    when (rentEndType) {
        RentEndType.Bike -> BikeContent(onOpenLockClicked)
        // Carbine and the other plain cases are matched by equality, while CodeLock is matched
        // with is because it carries the code that its layout prints.
        RentEndType.Carbine -> CarbineContent()
        is RentEndType.CodeLock -> CodeLockContent(code = rentEndType.code)
        RentEndType.Electronic -> ElectronicContent(onOpenLockClicked)
        RentEndType.FreeFloat -> FreeFloatContent(type = transportType)
        RentEndType.TwoInOne -> TwoInOneContent(type = transportType)
    }
}

@Composable
private fun TwoInOneContent(
    type: TransportType
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {

        DescriptionBlock(
            iconRes = R.drawable.ic_blue_signal_antenna_24px,
            text = type.let {
                // A Scooter gets the manual-lock header and any other transport type gets the
                // with-button header, the same choice FreeFloatContent makes.
                when (it) {
                    TransportType.Scooter -> stringResource(R.string.modal_header_manual_lock)
                    else -> stringResource(R.string.modal_header_with_button)
                }
            }
        )

        Spacer(modifier = Modifier.height(24.dp))

        DescriptionBlock(
            iconRes = R.drawable.ic_lock_24px,
            text = type.let {
                // The body text switches the same way: a Scooter gets the scooter-specific
                // two-in-one text, and anything else gets the generic one.
                when (it) {
                    TransportType.Scooter -> stringResource(R.string.modal_body_two_in_one_scooters)
                    else -> stringResource(R.string.modal_body_two_in_one)
                }
            }
        )
    }
}

@Composable
private fun BikeContent(
    onOpenLockClicked: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {

        // Bike and Electronic render the same header, body and button, so a text change meant for
        // one of them must be made in both functions.
        DescriptionBlock(
            iconRes = R.drawable.ic_blue_signal_antenna_24px,
            text = stringResource(R.string.modal_header_with_button)
        )

        Spacer(modifier = Modifier.height(24.dp))

        DescriptionBlock(
            iconRes = R.drawable.ic_lock_24px,
            text = stringResource(R.string.modal_body_with_button)
        )

        Spacer(modifier = Modifier.height(24.dp))
        OpenLockButton(onOpenLockClicked)
    }
}

@Composable
private fun OpenLockButton(onOpenLockClicked: () -> Unit) {
    // The test tag lets UI tests find this button. The colours are passed as resource ids, not
    // Color values, and primaryButton resolves them.
    primaryButton(
        modifier = Modifier.fillMaxWidth().withTestId("RentEndOpenLockButton"),
        text = stringResource(R.string.rent_button),
        onClick = onOpenLockClicked,
        backgroundColor = R.color.light_gray,
        textColor = R.color.text_primary
    )
}

@Composable
fun BottomBar(onTakePhotoClickListener: () -> Unit, isEnabled: Boolean) {
    // The background is applied before the padding, so the rounded fill also covers the 20dp
    // inset. navigationBarsPadding comes last, which keeps the button above the system navigation
    // bar while the fill still reaches down behind it.
    Column(modifier = Modifier.fillMaxWidth()
        .background(
            colorResource(R.color.background_primary),
            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        )
        .padding(20.dp)
        .navigationBarsPadding()) {
        // Loading is the inverse of isEnabled, so a caller that passes false gets the loading
        // state instead of a separate disabled style.
        loaderButton(
            modifier = Modifier.fillMaxWidth().withTestId("RentEndSheetGoToPhotoButton"),
            loading = !isEnabled,
            text = stringResource(R.string.take_photo_button),
            onClick = onTakePhotoClickListener
        )
    }
}

@Composable
private fun CarbineContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {

        // Carbine shows only instructions and no button, which leaves the user to close the lock
        // by hand.
        DescriptionBlock(
            iconRes = R.drawable.ic_blue_signal_antenna_24px,
            text = stringResource(R.string.modal_header_manual_lock)
        )

        Spacer(modifier = Modifier.height(24.dp))

        DescriptionBlock(
            iconRes = R.drawable.ic_lock_24px,
            text = stringResource(R.string.modal_body_manual_lock)
        )
    }
}


@Composable
private fun CodeLockContent(
    code: String
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {

        DescriptionBlock(
            iconRes = R.drawable.ic_blue_signal_antenna_24px,
            text = stringResource(R.string.modal_header_manual_lock)
        )

        Spacer(modifier = Modifier.height(24.dp))

        DescriptionBlock(
            iconRes = R.drawable.ic_lock_24px,
            text = stringResource(R.string.modal_body_manual_code_lock)
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The 72dp start inset lines the code boxes up with the text of the DescriptionBlock rows
        // above them. With a 24dp icon, the 16dp padding on each side of the icon plus the 16dp
        // spacer adds up to 72dp.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 72.dp)
        ) {
            // every character of the code gets its own box, separated by a small gap
            code.forEachIndexed { index, it ->
                Text(
                    text = it.toString(),
                    style = title3Style(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .background(colorResource(R.color.light_gray), RoundedCornerShape(8.dp)).padding(
                            horizontal = 14.dp, vertical = 10.dp
                        )
                )
                // A 4dp gap follows every character except the last one. For the code "4821" there
                // are four boxes and three gaps. An empty code draws no boxes at all, and the row
                // stays empty.
                if (index != code.lastIndex) {
                    Spacer(
                        modifier = Modifier.width(4.dp)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The closing note uses the error icon, which sets it apart from the two instruction rows
        // above.
        DescriptionBlock(
            iconRes = R.drawable.error_24,
            text = stringResource(R.string.modal_footer_manual_code_lock)
        )
    }
}

@Composable
private fun ElectronicContent(
    onOpenLockClicked: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {

        DescriptionBlock(
            iconRes = R.drawable.ic_blue_signal_antenna_24px,
            text = stringResource(R.string.modal_header_with_button)
        )

        Spacer(modifier = Modifier.height(24.dp))

        DescriptionBlock(
            iconRes = R.drawable.ic_lock_24px,
            text = stringResource(R.string.modal_body_with_button)
        )

        Spacer(modifier = Modifier.height(24.dp))
        OpenLockButton(onOpenLockClicked)
    }
}


@Composable
private fun FreeFloatContent(
    type: TransportType
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {
        // Here the resource id is picked first and resolved once. TwoInOneContent resolves a
        // string in each branch instead, and both give the same text.
        DescriptionBlock(
            iconRes = R.drawable.ic_blue_signal_antenna_24px,
            text = stringResource(
                type.let {
                    when (it) {
                        TransportType.Scooter -> R.string.modal_header_manual_lock
                        else -> R.string.modal_header_with_button
                    }
                }
            )
        )

        Spacer(modifier = Modifier.height(24.dp))

        // modal_body_free_float is a format string, and its argument is the localized scooter or
        // bike name in lowercase.
        DescriptionBlock(
            iconRes = R.drawable.ic_free_float_24px,
            text = stringResource(
                R.string.modal_body_free_float,
                type.let {
                    when (it) {
                        TransportType.Scooter -> stringResource(R.string.scooter)
                        else -> stringResource(R.string.bike)
                    }
                }.lowercase()
            )
        )
    }
}

@Composable
private fun DescriptionBlock(
    iconRes: Int,
    text: String
) {
    // The icon and the text are centered vertically against each other, so a text that wraps onto
    // several lines stays level with the middle of the circle.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.fillMaxWidth()
    ) {
        // The background is drawn before the padding, so the light-gray circle spans the icon plus
        // 16dp on every side. contentDescription is null because the text next to the icon carries
        // the meaning.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .background(colorResource(R.color.light_gray), CircleShape)
                .padding(16.dp)
        )

        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = text,
            style = bodyStyle(),
        )

    }
}
