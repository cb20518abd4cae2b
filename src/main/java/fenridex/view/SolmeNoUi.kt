/*
 * Draws a screen in Compose from a SolmeNoState: a header image with a back icon, then a rounded
 * sheet with title, description and an optional disclaimer link, plus a separate bottom button
 * bar. Data flows in only through state.solmeNoDomain, and every user action flows out only as a
 * SolmeNoEvent passed to onEvent through small private handlers. Content places TopBar itself, but
 * BottomBar takes only onEvent and a nullable button, so the caller must place it. The only state
 * these functions keep is the scroll position.
 */
package fenridex.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.invisibleClickable
import app.theme.unboundedClickable
import coil.compose.AsyncImage
import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain
import ui.compose.bodyStyle
import ui.compose.labelStyle
import ui.compose.sfProDisplay
import solmeno.SolmeNoEvent
import solmeno.SolmeNoState

@Composable
fun Content(
    state: SolmeNoState,
    onEvent: (SolmeNoEvent) -> Unit,
    paddingValues: PaddingValues
) {
    // Keeps at most the first 600 characters, so a 1000-character description shows 600
    // characters, still cut by the 20-line limit below. A null description stays null here, which
    // selects the default string.
    val desc = state.solmeNoDomain.description?.take(600)

    // Padding from the caller is applied before verticalScroll, so the header and the sheet scroll
    // together as one column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        TopBar(state, onEvent)
        // The rounded sheet is shifted up so that it overlaps the bottom of the header image
        Column(
            modifier = Modifier
                .fillMaxSize()
                .offset(y = (-24).dp)
                .background(
                    color = colorResource(R.color.backgroundPrimary),
                    shape = RoundedCornerShape(topEnd = 24.dp, topStart = 24.dp)
                )
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With no title, both the 32dp spacer and the text are skipped, so the description
            // starts 24dp below the top of the sheet.
            state.solmeNoDomain.title?.let { title ->
                Spacer(modifier = Modifier.height(height = 32.dp))
                Text(
                    text = title,
                    style = sfProDisplay(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }

            Spacer(modifier = Modifier.height(height = 24.dp))

            Text(
                text = desc ?: stringResource(R.string.solmeNoDescriptionDefault),
                modifier = Modifier
                    .fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 20,
                style = bodyStyle()
            )

            Spacer(modifier = Modifier.height(height = 24.dp))

            // The disclaimer title is shown whenever a disclaimer exists, but it reacts to taps
            // only when actionUrl is non-blank. The event carries no URL, so whoever handles it
            // must read the URL from the state.
            state.solmeNoDomain.disclaimer?.let { disclaimer ->

                Text(
                    text = disclaimer.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .invisibleClickable(
                            enabled = !disclaimer.actionUrl.isNullOrBlank(),
                            onClick = { onDisclaimerClick(onEvent) }
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = labelStyle(fontColor = colorResource(R.color.linkText))
                )
            }
        }
    }
}

/**
 * Sends OnDisclaimerClicked with no data; the disclaimer's actionUrl stays in the state.
 */
private fun onDisclaimerClick(onEvent: (SolmeNoEvent) -> Unit) {
    onEvent(SolmeNoEvent.OnDisclaimerClicked)
}

/**
 * The 1.25 aspect ratio sets the height from the width, so a 360dp-wide screen gets a 288dp
 * header. statusBarsPadding comes after background, so the colour fills the area under the status
 * bar while the children are pushed below it.
 */
@Composable
fun TopBar(state: SolmeNoState, onEvent: (SolmeNoEvent) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.25f)
            .background(
                color = colorResource(R.color.headerBackground)
            )
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Both a null and a blank imageUrl fall back to the local placeholder. Any other value is
        // loaded remotely and cropped to fill the box.
        if (state.solmeNoDomain.imageUrl.isNullOrBlank()) {
            Image(
                painter = painterResource(R.drawable.solmeNoPlaceholder),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        } else {
            AsyncImage(
                model = state.solmeNoDomain.imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // Declared after the image, so the back icon is drawn on top of it at the box's top-start
        // corner.
        Image(
            painterResource(R.drawable.icBack),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 0.dp, top = 12.dp, end = 21.dp, bottom = 0.dp)
                .unboundedClickable(
                    onClick = { onTopBarBackClick(onEvent) }
                )
        )
    }
}

/**
 * Sends OnBackClicked; any navigation is left to whoever handles the event.
 */
private fun onTopBarBackClick(onEvent: (SolmeNoEvent) -> Unit) {
    onEvent(SolmeNoEvent.OnBackClicked)
}

/**
 * A null button still renders, using the default label, and still sends an event when clicked.
 */
@Composable
fun BottomBar(
    onEvent: (SolmeNoEvent) -> Unit,
    button: SolmeNoDomain.Button?
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.backgroundPrimary))
            .padding(horizontal = 20.dp, vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // loading is passed as false here: the button never shows a loader and stays clickable.
        ui.compose.DefaultComponent.loaderButton(
            modifier = Modifier.fillMaxWidth(),
            loading = false,
            text = button?.text ?: stringResource(R.string.solmeNoButtonDefault),
            onClick = { onButtonClick(onEvent, button) }
        )
    }
}

private fun onButtonClick(onEvent: (SolmeNoEvent) -> Unit, button: SolmeNoDomain.Button?) {
    // actionUrl is null both when button is null and when the button has no URL, so the handler
    // cannot tell these two cases apart.
    onEvent(SolmeNoEvent.OnBottomBarClicked(actionUrl = button?.actionUrl))
}
