/*
 * Shows the city picker in a bottom sheet and sends its result back to the hosting fragment.
 * ChooseCityScreen reads the presenter's state and wraps onEvent in one action callback. That
 * callback goes to the top bar, bottom bar and list builders. ChooseCityScreen also collects side
 * effects, which dismissWithResult turns into a fragment result and a dismissal. Toolbar holds a
 * title, a close button and SearchField, and sends each query change as OnSearchChanged.
 * ItemLabelWithCheck draws one city row that reports the city's id when tapped.
 */
package chooseCity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import brasalor.ChooseCityAction
import brasalor.ChooseCityEffect as ChooseCitySideEffect
import brasalor.ChooseCityState
import brasalor.CityPickerPresenter
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ru.altavan.feature_daily_pass.impl.presentation.entity.CityView
import ui.base.BottomSheetFragment
import ui.compose.bottomSheetDragger
import ui.compose.roundedCheckbox
import ui.compose.buttonClose
import app.ui.buttons.PrimaryButton
import ui.compose.bodyStyle
import ui.compose.title3Style
import ui.compose.labelStyle
import uikit.rememberNestedScrollConnection

/**
 * A rounded-top header placed below the status bar; the action callback reaches the presenter both
 * from closing and from typing.
 */
@Composable
internal fun Toolbar(function: (ChooseCityAction) -> Unit) {
    // The controller may be null, and it is shared by the close coroutine and SearchField so both
    // act on the same keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Coroutines launched from this scope are cancelled when Toolbar leaves composition.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .background(
                colorResource(IdResources.toolbar_background),
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        bottomSheetDragger(Modifier.padding(top = 6.dp))
        // CenterEnd lets the full-width title keep its centre across the whole header while the
        // close button overlaps it at the right edge.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd,
        ) {
            Text(
                text = stringResource(ResourceIds.choose_city_title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = title3Style(),
            )
            // Closing runs in a coroutine so the keyboard can be hidden before the action is sent
            buttonClose(Modifier.padding(end = 8.dp)) {
                scope.launch(block = ChooseCityEffect(keyboardController, function))
            }
        }
        // Each text change, including the empty string sent by the clear button, becomes an
        // OnSearchChanged action.
        SearchField(
            Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp),
            keyboardController,
        ) {
            function(ChooseCityAction.OnSearchChanged(it))
        }
    }
}

/**
 * Only CloseWithResult is handled, and any other effect type does nothing; the sheet is dismissed
 * even when the result is null, but then no fragment result is posted, so listeners hear nothing
 * on a plain close.
 */
internal fun dismissWithResult(fragment: BottomSheetFragment, effect: ChooseCitySideEffect) {
    when (effect) {
        is ChooseCitySideEffect.CloseWithResult -> {
            val result = effect.result
            if (result != null) {
                // The result goes through the activity's fragment manager, so a listener
                // registered there under the same request key receives it under the bundle key
                // "choose city result".
                fragment.requireActivity().supportFragmentManager.setFragmentResult(
                    "choose city result code",
                    bundleOf("choose city result" to result),
                )
            }
            // Dismissal follows setting the result, so the result is already delivered when the
            // sheet closes.
            fragment.dismiss()
        }
    }
}

/**
 * A full-width button inset by 20dp, followed by a 1dp divider line.
 */
@Composable
internal fun ChooseCityBottomBar(function: () -> Unit) {
    PrimaryButton(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        text = stringResource(ResourceIds.choose_city_button),
        onClick = function,
    )
    Spacer(
        Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(colorResource(IdResources.divider)),
    )
}

/**
 * Wires the presenter into the sheet layout and turns its side effects into closing the fragment.
 */
@Composable
internal fun ChooseCityScreen(bottomSheet: BottomSheetFragment, viewModel: CityPickerPresenter) {
    // The State holder itself is passed on rather than its value; currentState unwraps it where
    // needed.
    val state = viewModel.collectAsState()
    // A single lambda routes every UI action to the presenter's onEvent.
    val onAction: (ChooseCityAction) -> Unit = { viewModel.onEvent(it) }
    Surface(modifier = Modifier.nestedScroll(rememberNestedScrollConnection())) {
        // Each builder returns a composable lambda that is invoked at once; the content one
        // receives the Scaffold's inner padding as it.
        Scaffold(
            modifier = Modifier.scrollable(rememberScrollState(), Orientation.Vertical),
            topBar = { ChooseCityContent(onAction)() },
            bottomBar = { CloseButtonContent(onAction)() },
            content = { CityListContent(state, onAction)(it) },
        )
    }
    // Every collected effect is passed to dismissWithResult with the hosting sheet.
    viewModel.collectSideEffect { effect ->
        dismissWithResult(bottomSheet, effect)
    }
}

/**
 * Reading value during composition registers a read, so the caller recomposes when the presenter's
 * state changes.
 */
internal fun currentState(state: State<ChooseCityState>): ChooseCityState {
    return state.value
}

/**
 * The row holds no selection state: isChecked comes from the caller, and a tap on either the row
 * or the checkbox reports the city id through onSelected.
 */
@Composable
fun ItemLabelWithCheck(item: CityView, onSelected: (String) -> Unit, isChecked: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                enabled = !item.isBlocked,
                onClick = { onSelected(item.id) },
            )
            .padding(start = 24.dp, top = 8.dp, end = 10.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Blocked cities get the disabled text colour, matching the row click that is turned off
        // for them.
        val textColor = colorResource(
            if (item.isBlocked) IdResources.text_disabled else IdResources.text_primary,
        )
        Text(
            text = item.text,
            style = labelStyle(textColor),
        )
        // The city's text doubles as the checkbox's test id.
        roundedCheckbox(
            checked = isChecked,
            testId = item.text,
            onClick = { onSelected(item.id) },
        )
    }
}

/**
 * The query text lives locally and each edit is forwarded, so the caller only ever sees changes
 * and never seeds the field.
 */
@Composable
fun SearchField(
    modifier: Modifier,
    keyboardController: SoftwareKeyboardController?,
    onSearchChange: (String) -> Unit,
) {
    // Kept with remember, so the query survives recomposition but starts empty again if the field
    // leaves composition.
    var query by remember { mutableStateOf("") }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        // Each edit updates the shown text and is forwarded to the caller; the Done key only hides
        // the keyboard.
        BasicTextField(
            value = query,
            onValueChange = {
                query = it
                onSearchChange(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(IdResources.search_background), RoundedCornerShape(16.dp))
                .padding(horizontal = 20.dp, vertical = 12.dp),
            textStyle = bodyStyle(),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            cursorBrush = SolidColor(colorResource(IdResources.cursor)),
        )
        // Hint shown while the query is empty
        if (query.length == 0) {
            // The hint is drawn over the field with 20dp start padding, matching the field's inner
            // padding so it lines up with typed text.
            Text(
                text = stringResource(android.R.string.search_go),
                modifier = Modifier.padding(start = 20.dp),
                fontWeight = FontWeight.Normal,
                style = bodyStyle(colorResource(IdResources.search_hint)),
            )
        }
        // Clear button shown while there is a query
        if (query.length > 0) {
            // The clear button sits at the right edge only while there is a query.
            Box(
                modifier = Modifier.fillMaxWidth().padding(end = 16.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // Clearing resets the local text and also sends an empty query, because setting
                // query alone would not trigger onValueChange.
                Image(
                    painter = painterResource(DrawableResources.ic_clear),
                    contentDescription = null,
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = {
                            query = ""
                            onSearchChange("")
                        },
                    ),
                )
            }
        }
    }
}
