package app.gpspermission.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import androidx.compose.foundation.clickable
import ui.compose.body2StyleMedium
import uikit.theme.withTestId

/**
 * Dialog asking the user to switch GPS on; both actions are left to the caller through the two
 * callbacks.
 */
@Composable
fun AlertGpsDialog(
  onSwitchOnClicked: () -> Unit,
  onDismissClicked: () -> Unit
) {
  // onDismissRequest is empty, so tapping outside or pressing back does nothing; the dialog closes
  // only through the caller's handling of the two buttons.
  AlertDialog(
    modifier = Modifier.withTestId("AlertGpsDialog"),
    onDismissRequest = {},
    confirmButton = {
      Text(
        modifier = Modifier
          .clickable(
            onClick = onSwitchOnClicked
          )
          .padding(
            horizontal = 8.dp,
            vertical = 10.dp
          )
          .withTestId("SwitchOnButton"),
        text = stringResource(R.string.switch_on),
        style = body2StyleMedium()
      )
    },
    dismissButton = {
      Text(
        modifier = Modifier
          .clickable(
            onClick = onDismissClicked
          )
          .padding(
            horizontal = 8.dp,
            vertical = 10.dp
          )
          .withTestId("CancelButton"),
        text = stringResource(R.string.cancel),
        style = body2StyleMedium()
      )
    },
    title = GpsPermissionUiSingletons.title,
    text = GpsPermissionUiSingletons.text,
    backgroundColor = colorResource(R.color.background_primary)
  )
}
