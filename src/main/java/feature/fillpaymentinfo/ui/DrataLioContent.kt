/*
 * Renders the personal-data payment sheet inside a Column: a title chosen by payment method, a
 * description, name, last name and email rows, optional CPF and RUT rows, and a save button. Every
 * row is display-only: taps only send a DrataLioEvent to onEvent, and new values arrive through
 * the next DrataLioState. Two weighted spacers share the Column's free height. The ColumnScope
 * receiver is what allows those weight modifiers, so it must be called from a Column.
 */
package feature.fillpaymentinfo.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import uikit.theme.AppTheme
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SheetStyle
import dratalio.state.DrataLioEvent
import dratalio.state.DrataLioState
import ru.altavan.feature_fill_payment_personal_info.api.entity.DrataLioPaymentMethod
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import ui.compose.ItemFieldWithArrow

@Composable
internal fun ColumnScope.Content(
    state: DrataLioState,
    onEvent: (DrataLioEvent) -> Unit
) {
    // Payment methods other than the two matched here get an empty title; the Text and both 16dp
    // spacers around it still take space.
    val titleText = when(state.paymentMethod) {
        DrataLioPaymentMethod.MercadoPago -> stringResource(ResourceIds.mercadoPagoTitle)
        DrataLioPaymentMethod.Pix -> stringResource(ResourceIds.pixTitle)
        else -> ""
    }
    // Only the button's look follows isSaveDisabled; the onClick passed below is the same in both
    // styles.
    val buttonState =
        if (state.isSaveDisabled) {
            SheetStyle.MUTED
        } else {
            SheetStyle.DEFAULT
        }

    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = titleText,
        color = AppTheme.colors.text.primary,
        style = AppTheme.typography.titleMedium,
        textAlign = TextAlign.Center
    )
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(ResourceIds.drataLioDescription),
        color = AppTheme.colors.text.secondary,
        style = AppTheme.typography.bodyMedium,
        textAlign = TextAlign.Center
    )
    // This and the weighted spacer above the button split free height equally, so 200dp spare
    // gives each 100dp and pushes the rows to the middle.
    Spacer(modifier = Modifier.weight(1f))
    // The same label string goes to the row title and its hint; value may be null when the field
    // is still empty.
    ReceiptItem(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(ResourceIds.firstName),
        value = state.name,
        hint = stringResource(ResourceIds.firstName),
        onClick = { onEvent(DrataLioEvent.NameClicked) },
        testTag = "FillPersonalDataNameTestId",
    )
    Spacer(modifier = Modifier.height(12.dp))
    ReceiptItem(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(ResourceIds.lastName),
        value = state.lastName,
        hint = stringResource(ResourceIds.lastName),
        onClick = { onEvent(DrataLioEvent.LastNameClicked) },
        testTag = "FillPersonalDataLastNameTestId",
    )
    Spacer(modifier = Modifier.height(12.dp))
    ReceiptItem(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(ResourceIds.email),
        value = state.email,
        hint = stringResource(ResourceIds.email),
        onClick = { onEvent(DrataLioEvent.EmailClicked) },
        testTag = "FillPersonalDataEmailTestId",
    )
    // Each optional row brings its own leading 12dp spacer, so no stray gap is left when it is
    // hidden; CPF and RUT can both show at once.
    if (state.isCpfShown) {
        Spacer(modifier = Modifier.height(12.dp))
        ReceiptItem(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(ResourceIds.cpf),
            value = state.cpf,
            hint = stringResource(ResourceIds.cpf),
            onClick = { onEvent(DrataLioEvent.CpfClicked) },
            testTag = "FillPersonalDataCpfTestId",
        )
    }
    if (state.isRutShown) {
        Spacer(modifier = Modifier.height(12.dp))
        ReceiptItem(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(ResourceIds.rut),
            value = state.rut,
            hint = stringResource(ResourceIds.rut),
            onClick = { onEvent(DrataLioEvent.RutClicked) },
            testTag = "FillPersonalDataRutTestId",
        )
    }
    Spacer(modifier = Modifier.weight(1f))
    // The button is fixed at 48dp tall and sends SaveClicked whatever the current field values
    // are.
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        text = stringResource(ResourceIds.save),
        style = buttonState,
        onClick = { onEvent(DrataLioEvent.SaveClicked) }
    )
    Spacer(modifier = Modifier.height(20.dp))
}

/** A field row of this sheet: title above, value or hint, and an arrow. */
@Composable
private fun ReceiptItem(modifier: Modifier, title: String, value: String?, hint: String, onClick: () -> Unit, testTag: String) =
    ItemFieldWithArrow(modifier = modifier, hint = title, text = value, placeholder = hint, textTestId = testTag, onClick = onClick)
