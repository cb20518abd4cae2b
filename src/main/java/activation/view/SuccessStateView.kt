/*
 * Renders the activation success screen. The success icon and the coloured title always appear.
 * The lock code card and a confirmation button pinned to the bottom appear only when the lock is
 * LockType.Code. With any other lock, including null, nothing appears below the title, so type,
 * lockCode and onCloseClicked are read only in that branch.
 */
package activation.view

import app.resources.ColorResources
import app.resources.DrawableResources
import resources.ResourceIds
import app.ui.buttons.primaryButton
import ui.compose.bodyStyle
import ui.compose.title3Style
import uikit.theme.withTestId
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_ordering.api.entity.LockType

@Composable
internal fun SuccessState(
    type: TransportType,
    lockCode: String? = null,
    lock: LockType? = null,
    onCloseClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .withTestId("ActivationSuccess"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableResources.ic_activation_success),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(ResourceIds.activation_success_title),
            style = title3Style(colorResource(ColorResources.text_success)),
            textAlign = TextAlign.Center
        )
        // This is an equality check, so a null lock takes the same path as any lock that is not a
        // code lock.
        if (lock == LockType.Code) {
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // The padding before background insets the rounded card 20 dp from the column edges.
            // The padding after it gives 20 dp horizontal and 16 dp vertical inner space around
            // the icon and the text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .background(
                        colorResource(ColorResources.lock_code_background),
                        RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(DrawableResources.ic_lock),
                    contentDescription = null
                )
                Spacer(
                    modifier = Modifier.width(20.dp)
                )
                Text(
                    modifier = Modifier.withTestId("LockCode"),
                    text = stringResource(
                        ResourceIds.activation_lock_code,
                        lockCode ?: ""
                    ),
                    style = bodyStyle(colorResource(ColorResources.lock_code_text))
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // A when expression without else must cover every TransportType, so a new value fails
            // compilation here until it is mapped. EBike shares the bike label, and NA falls back
            // to the scooter label.
            val titleButton = when(type) {
                TransportType.Bike, TransportType.EBike -> ResourceIds.activation_got_bike
                TransportType.Scooter, TransportType.NA-> ResourceIds.activation_got_scooter
            }
            primaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .withTestId("GotScooterButton"),
                text = stringResource(titleButton),
                onClick = onCloseClicked
            )
            Spacer(modifier = Modifier.height(32.dp))

        }
    }
}
