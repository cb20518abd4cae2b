/*
 * Wires the CPF edit screen: it reads the current cpf from state and passes it to EditFieldScreen
 * with titles, hint and test tags. Each edit goes to the view model as an OnUpdateCPF event, and
 * input is accepted only when it holds exactly eleven digits.
 */
package profile2

import resources.ResourceIds
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.profile.editfield.EditFieldScreen

private fun dispatchCpfChange(
    viewModel: ProfileViewModel,
    text: String,
) {
    // Each edit is forwarded as typed, so the view model receives the raw text and not the
    // digits-only form.
    viewModel.handleEvent(ProfileEvent.OnUpdateCPF(text))
}

/**
 * Only digit characters are counted, so separators do not matter: "123.456.789-09" keeps
 * "12345678909", which has eleven digits and passes, while ten or twelve digits fail.
 */
private fun isCpfValid(text: String): Boolean {
    val digitsOnly = StringBuilder()
    for (i in 0 until text.length) {
        val char = text[i]
        if (Character.isDigit(char)) {
        digitsOnly.append(char)
        }
    }
    val cpfValue = digitsOnly.toString()
    if (cpfValue.length == 11) {
        return true
    }
    return false
}

@Composable
internal fun ProfileEditCpfScreen(
    viewModel: ProfileViewModel,
    navController: NavController,
    state: ProfileState,
) {
    val stringResource = stringResource(ResourceIds.profileEditCpfTitle)
    val stringResource2 = stringResource(ResourceIds.profileEditEmailSubtitle)
    val stringResource3 = stringResource(ResourceIds.profileEditCpfHint)
    // If there is no profile or no cpf, the field starts empty.
    val value = state.profile?.cpf ?: ""
    // The callback is rebuilt only when viewModel changes; the validator captures nothing that
    // changes and is kept once.
    val onValueChange: (String) -> Unit = remember(viewModel) { { text: String -> dispatchCpfChange(viewModel, text) } }
    val isValid: (String) -> Boolean = remember { { text: String -> isCpfValid(text) } }
    // maxLength is 11, the same number as the digit count the validator requires.
    EditFieldScreen(
        appBar = stringResource,
        buttonText = stringResource2,
        hint = stringResource3,
        text = value,
        isCpf = true,
        maxLength = 11,
        contentEdited = onValueChange,
        validator = isValid,
        navController = navController,
        backButtonTestId = "ProfileEditCPFBackButton",
        acceptButtonTestId = "ProfileEditCPFAcceptButton",
        fieldTestId = "ProfileEditCPFField",
    )
}
