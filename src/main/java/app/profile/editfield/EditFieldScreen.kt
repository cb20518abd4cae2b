/*
 * Shows a full-screen editor for one text value, with a back button in the top bar and a confirm
 * button at the bottom. EditFieldScreen keeps the working copy in editedText. The inner EditText
 * reports each accepted keystroke back through onValueChange. On every recomposition, the
 * validator decides from that copy whether the confirm button is enabled. Pressing the button
 * hands the copy to contentEdited. Going back only pops the navigation stack and passes nothing
 * on.
 */
package app.profile.editfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ru.altavan.base_profile.api.entity.Profile
import ui.compose.DefaultComponent
import ui.compose.title3Style
import ui.compose.topBarTitleStyle
import app.resources.IdResources
import uikit.theme.withTestId

/**
 * The caller owns saving and leaving the screen: contentEdited receives the edited string, and
 * this function never navigates after it is called. When isCpf is true, the field gets an ASCII
 * keyboard and its text passes through Profile's filterCpf extension.
 */
@Composable
fun EditFieldScreen(
    appBar: String,
    buttonText: String,
    hint: String,
    text: String,
    isCpf: Boolean = false,
    contentEdited: (String) -> Unit,
    validator: (String) -> Boolean,
    maxLength: Int = 25,
    navController: NavController,
    singleLine: Boolean = true,
    backButtonTestId: String,
    acceptButtonTestId: String,
    fieldTestId: String,
) {
    // remember has no key, so text seeds this state only once; a different text passed on a later
    // recomposition is ignored.
    var editedText by remember { mutableStateOf(text) }
    val focusRequester = remember { FocusRequester() }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppBar(appBar, navController = navController, testId = backButtonTestId)
        },
        bottomBar = {
            val isButtonEnabled = validator.invoke(editedText)
            DefaultComponent.bottomSheetCloseImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 20.dp)
                    .withTestId(acceptButtonTestId),
                enabled = isButtonEnabled,
                text = buttonText,
            ) {
                contentEdited.invoke(editedText)
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .background(colorResource(IdResources.screenBackground))
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            EditText(
                modifier = Modifier.withTestId(fieldTestId),
                text = if (isCpf) {
                    with(Profile) { editedText.filterCpf() }
                } else {
                    editedText
                },
                maxLength = maxLength,
                onValueChange = { editedText = it },
                hint = hint,
                singleLine = singleLine,
                focusRequester = focusRequester,
                visualTransformation = VisualTransformation.None,
                keyboardOptions = if (isCpf) KeyboardOptions(keyboardType = KeyboardType.Ascii) else KeyboardOptions.Default,
            )
        }
    }
    // Effects run after composition is applied, so the focusRequester modifier is already attached
    // when focus is requested; keying on Unit limits this to the first composition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Renders the title on a white bar; the back icon pops the back stack without reporting the edited
 * text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AppBar(title: String, navController: NavController, testId: String) {
    TopAppBar(
        title = {
            Text(text = title, style = topBarTitleStyle())
        },
        navigationIcon = {
            DefaultComponent.navigationBackButton(
                Modifier
                    .padding(start = 20.dp)
                    .withTestId(testId),
            ) {
                navController.popBackStack()
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
    )
}

/**
 * Keeps its own TextFieldValue so cursor and selection survive recomposition, and forwards only
 * the plain string to the caller.
 */
@Composable
private fun EditText(
    modifier: Modifier = Modifier,
    text: String,
    maxLength: Int,
    onValueChange: (String) -> Unit,
    hint: String,
    singleLine: Boolean = true,
    focusRequester: FocusRequester,
    visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
) {
    // The initial selection is a collapsed range at text.length, which puts the cursor after the
    // last character; for "abc" it starts at 3.
    var textField by remember { mutableStateOf(TextFieldValue(text, TextRange(text.length, text.length))) }
    // The controller can be null when no software keyboard is available, hence the safe call on
    // Done.
    val keyboardController = LocalSoftwareKeyboardController.current
    BasicTextField(
        value = textField,
        onValueChange = {
            // Input longer than maxLength is ignored
            if (it.text.length <= maxLength) {
                textField = it
                onValueChange.invoke(it.text)
            }
        },
        modifier = modifier.focusRequester(focusRequester),
        textStyle = title3Style().copy(textAlign = TextAlign.Center),
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onDone = {
            keyboardController?.hide()
        }),
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(colorResource(IdResources.cursorColor)),
        decorationBox = { innerTextField ->
            Box(
                contentAlignment = Alignment.Center
            ) {
                // This checks the text parameter, not the live field value, so the hint follows
                // what the parent last passed in.
                if (text.isEmpty()) {
                    Text(
                        text = hint,
                        color = colorResource(IdResources.hintColor),
                        style = title3Style(),
                    )
                }
                // The hint and the editable text share one centered Box, so the hint sits
                // underneath the empty field.
                innerTextField()
            }
        }
    )
}
