/*
 * Draws the rent-end dialog content for a ValdaVikType and turns the view model's GoBack effects
 * into a dismissed dialog. Content lays out an optional image, a title, a type-specific
 * description and one or two buttons, with the click callbacks supplied by the caller. When a
 * GoBack effect arrives, onEffect passes it to dismissDialogWithResult, which posts the
 * ValdaVikResult to the parent fragment's child fragment manager and then dismisses the
 * DialogFragment.
 */
package valdavik

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.resources.R
import app.util3.getLocalizedQuantityString
import ui.compose.DefaultComponent
import ui.compose.bodyStyle
import ui.compose.title2Style
import uikit.theme.withTestId
import ru.altavan.feature_rent_end.api.ValdaVikType
import store.collectEffect

@Composable
internal fun ValdaVikScreen(
    rentEndType: ValdaVikType,
    dialog: DialogFragment,
    viewModel: RentEndViewModel,
    onOkClickListener: () -> Unit,
    onCancelClickListener: () -> Unit,
) {
    Content(rentEndType, onOkClickListener, onCancelClickListener)
    // Each effect is handled together with the hosting dialog so the result can be posted through
    // its parent fragment.
    viewModel.collectEffect { effect -> onEffect(effect, dialog) }
}

private fun onEffect(effect: RentEndEffect, dialog: DialogFragment) {
    when (effect) {
        is RentEndEffect.GoBack -> dismissDialogWithResult(effect, dialog)
    }
}

@Composable
private fun Content(
    type: ValdaVikType,
    onOkClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    val imageId = type.imageId
    val okButtonId = type.okButtonId
    // A corner size of 50 stands for a circular shadow
    val shadowShape = if (type.shadowCornerSize == 50) CircleShape else RoundedCornerShape(type.shadowCornerSize.dp)
    // The 16dp horizontal padding comes before the background, so the rounded surface is inset
    // from the screen edges; the later top and bottom padding sits inside the surface.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(colorResource(id = R.color.surface), RoundedCornerShape(20.dp))
            .padding(top = 32.dp, bottom = 16.dp)
            .withTestId("ValdaVikScreen"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Types without an image also drop the 14dp spacer, so the title starts right under the
        // top padding.
        if (imageId != null) {
            Image(
                painter = painterResource(id = imageId),
                contentDescription = null,
                modifier = Modifier.shadow(
                    shape = shadowShape,
                    elevation = type.shadowElevation.dp
                )
            )
            Spacer(modifier = Modifier.height(14.dp))
        }
        Text(
            text = stringResource(id = type.titleId),
            modifier = Modifier.withTestId("ValdaVikTitle"),
            style = title2Style(),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = getDescription(type),
            modifier = Modifier.withTestId("ValdaVikDescription"),
            style = bodyStyle(),
            color = colorResource(id = R.color.textSecondary),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(32.dp))
        // With an OK button, the cancel button is drawn first in accent colours and OK sits below
        // it; without one, only a plain cancel button is shown.
        if (okButtonId != null) {
            DefaultComponent.Button(
                onClick = onCancelClick,
                text = stringResource(id = type.cancelButtonId),
                modifier = Modifier
                    .fillMaxWidth()
                    .withTestId("ValdaVikCancelButton"),
                buttonStyle = R.color.buttonAccent,
                textStyle = R.color.textOnAccent
            )
            Spacer(modifier = Modifier.height(12.dp))
            DefaultComponent.Button(
                onClick = onOkClick,
                text = stringResource(id = okButtonId),
                modifier = Modifier
                    .fillMaxWidth()
                    .withTestId("ValdaVikOkButton")
            )
        } else {
            DefaultComponent.Button(
                onClick = onCancelClick,
                text = stringResource(id = type.cancelButtonId),
                modifier = Modifier
                    .fillMaxWidth()
                    .withTestId("ValdaVikCancelButton")
            )
        }
    }
}

/**
 * Fills the description's format arguments per type: NearParking gets its fine, OnOneHour its
 * minutes as text and WhileNotDischarged a built duration, while every other type uses the string
 * without arguments.
 */
@Composable
private fun getDescription(type: ValdaVikType) =
    when (type) {
        is ValdaVikType.NearParking -> stringResource(
            id = type.descriptionId,
            type.fine
        )
        is ValdaVikType.OnOneHour -> stringResource(
            id = type.descriptionId,
            type.minutes.toString()
        )
        is ValdaVikType.WhileNotDischarged -> getWhileNotDischargedDescription(type)
        else -> stringResource(id = type.descriptionId)
    }

@Composable
private fun getWhileNotDischargedDescription(discharged: ValdaVikType.WhileNotDischarged): String {
    val context = LocalContext.current
    // Hours are shown only when remainHours is above zero, and zero or less gives a minutes-only
    // duration. For example, charge 40, remainHours 2 and remainMinutes 5 give the arguments "40%"
    // and the hours quantity string for 2 joined by a space to the minute quantity string for 5.
    return if (discharged.remainHours > 0) {
        val h = context.getLocalizedQuantityString(R.plurals.hours, discharged.remainHours)
        val m = context.getLocalizedQuantityString(R.plurals.minute, discharged.remainMinutes)
        context.getString(
            discharged.descriptionId,
            "${discharged.charge}%", "$h $m"
        )
    } else {
        context.getString(
            discharged.descriptionId,
            "${discharged.charge}%", context.getLocalizedQuantityString(R.plurals.minute, discharged.remainMinutes)
        )
    }
}

/**
 * Posts the result under the key rent_end_dialog_result_code, with the ValdaVikResult stored as
 * rent_end_dialog_result_label; a listener must use the same key on the parent fragment's child
 * fragment manager to receive it.
 */
private fun dismissDialogWithResult(effect: RentEndEffect.GoBack, dialog: DialogFragment) {
    dialog
        .parentFragment
        ?.childFragmentManager
        ?.setFragmentResult(
            "rent_end_dialog_result_code",
            bundleOf("rent_end_dialog_result_label" to effect.result)
        )
    // Dismissal happens even when the dialog has no parent fragment, in which case no result is
    // posted.
    dialog.dismiss()
}
