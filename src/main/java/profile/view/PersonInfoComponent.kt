package profile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import resources.ResourceIds
import ui.compose.ItemFieldNotEditable
import ui.compose.ItemFieldWithArrow
import uikit.theme.withTestId
import typography.TypographyStyle
import ru.altavan.feature_profile.impl.presentation.entity.ProfileView

/**
 * Card containing user profile information (phone, name, last name, email, CPF).
 *
 * Phone is shown as read-only. Name, last name, email and CPF support tap-to-edit;
 * last name and CPF are only shown when [showDetails] is set.
 *
 * @param onNameClicked Callback when name field is clicked
 * @param onEmailClicked Callback when email field is clicked
 * @param onLastNameClicked Callback when last name field is clicked
 * @param onCpfClicked Callback when CPF field is clicked
 * @param profile Profile view model with user data
 * @param showDetails Whether the last name and CPF fields are shown
 */
@Composable
fun PersonInfoComponent(
    onNameClicked: () -> Unit,
    onEmailClicked: () -> Unit,
    onLastNameClicked: () -> Unit,
    onCpfClicked: () -> Unit,
    profile: ProfileView,
    showDetails: Boolean
) {
    // Padding comes before background, so the 22dp/32dp inset stays outside the card colour and
    // acts as an outer margin; swapping the two would paint the inset too.
    Column(
        modifier = Modifier
            .padding(horizontal = 22.dp, vertical = 32.dp)
            .background(colorResource(IdResources.card_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(ResourceIds.profile_info_title),
            style = TypographyStyle.headerStyle(),
        )
        // A 16dp gap under the title sets the header apart; the fields use a tighter 10dp.
        Spacer(modifier = Modifier.height(16.dp))
        // Phone uses the non-editable field with no callback, so tapping it never opens an editor.
        ItemFieldNotEditable(
            hint = stringResource(ResourceIds.phone_title),
            text = profile.phoneNumberView,
            textTestId = "ProfilePhoneTitle"
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Name is always shown and always editable, whatever showDetails is.
        ItemFieldWithArrow(
            modifier = Modifier.withTestId("ProfileNameButton"),
            hint = stringResource(ResourceIds.name_title),
            text = profile.name,
            placeholder = stringResource(ResourceIds.name_error),
            textTestId = "ProfileNameTitle",
            onClick = onNameClicked
        )
        // Last name sits between name and email, so this separate check keeps that visual order;
        // its spacer is inside the condition to avoid a double gap when hidden.
        if (showDetails) {
            Spacer(modifier = Modifier.height(10.dp))
            ItemFieldWithArrow(
                modifier = Modifier.withTestId("ProfileLastNameButton"),
                hint = stringResource(ResourceIds.last_name_title),
                text = profile.lastName,
                placeholder = stringResource(ResourceIds.last_name_error),
                textTestId = "ProfileLastNameTitle",
                onClick = onLastNameClicked
            )
        }
        // Email is always shown, so this gap is unconditional.
        Spacer(modifier = Modifier.height(10.dp))
        ItemFieldWithArrow(
            modifier = Modifier.withTestId("ProfileEmailButton"),
            hint = stringResource(ResourceIds.email_title),
            text = profile.email,
            placeholder = stringResource(ResourceIds.email_error),
            textTestId = "ProfileEmailTitle",
            onClick = onEmailClicked
        )
        // CPF is last and optional, so, like last name, it brings its own 10dp gap and nothing is
        // left trailing when showDetails is false.
        if (showDetails) {
            Spacer(modifier = Modifier.height(10.dp))
            ItemFieldWithArrow(
                modifier = Modifier.withTestId("ProfileCpfButton"),
                hint = stringResource(ResourceIds.cpf_title),
                text = profile.cpf,
                placeholder = stringResource(ResourceIds.cpf_title),
                textTestId = "ProfileCpfTitle",
                onClick = onCpfClicked
            )
        }
    }
}
