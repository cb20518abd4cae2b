/*
 * Renders a help bottom sheet as a centered column holding a drag handle, a list of contact
 * options and one button. HelpView lays out the sheet and hands the option list to Main. Neither
 * function keeps state, so every tap goes up through onEvent as a HelpEvent for the caller to
 * handle. Which options appear depends only on which HelpState string fields are non-empty.
 */
package app.help.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import feature.help.view.SelectItem
import ui.compose.bottomSheetDragger
import ui.compose.DefaultComponent.primaryButton

@Composable
fun HelpView(state: HelpState, onEvent: (HelpEvent) -> Unit) {
    // Clipping comes first so the rounded top corners also cut the background drawn later, and the
    // background is painted inside the system-bar padding rather than under the bars.
    Column(
        modifier = Modifier.clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)).systemBarsPadding()
                .background(colorResource(R.color.background)).navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        bottomSheetDragger(modifier = Modifier.padding(top = 6.dp))
        Spacer(Modifier.height(16.dp))
        Main(state, onEvent)
        // The 20dp padding is applied before fillMaxWidth, so the button spans the full width
        // minus 20dp on each side, and the later 16dp adds space above and below it. A tap sends
        // OnCloseClick.
        primaryButton(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            text = stringResource(R.string.support),
            onClick = { onEvent(HelpEvent.OnCloseClick) },
            backgroundColor = R.color.button_background,
            textColor = R.color.button_content
        )
    }
}

@Composable
private fun Main(state: HelpState, onEvent: (HelpEvent) -> Unit) {
    // Each contact option is shown only when the state provides a value for it.
    if (state.faqUrl.length > 0) {
        // The FAQ and email events carry no payload, so their handler must read the URL or address
        // from its own state.
        SelectItem(
            title = stringResource(R.string.faq),
            icon = painterResource(R.drawable.ic_help_item),
            onClick = { onEvent(HelpEvent.OnFaqClick) }
        )
    }
    if (state.supportEmail.length > 0) {
        SelectItem(
            title = stringResource(R.string.chat),
            icon = painterResource(R.drawable.ic_help_item),
            onClick = { onEvent(HelpEvent.OnEmailCLick) }
        )
    }
    // The social options all send OnSocialClick and differ only by the URL they pass. For example,
    // if only whatsappSupportUrl is set, one item shows and sends that URL.
    if (state.telegramSupportUrl.length > 0) {
        SelectItem(
            title = stringResource(R.string.policy),
            icon = painterResource(R.drawable.ic_telegram),
            onClick = { onEvent(HelpEvent.OnSocialClick(state.telegramSupportUrl)) }
        )
    }
    if (state.whatsappSupportUrl.length > 0) {
        SelectItem(
            title = stringResource(R.string.message),
            icon = painterResource(R.drawable.ic_whatsapp),
            onClick = { onEvent(HelpEvent.OnSocialClick(state.whatsappSupportUrl)) }
        )
    }
    if (state.viberSupportUrl.length > 0) {
        SelectItem(
            title = stringResource(R.string.requis),
            icon = painterResource(R.drawable.ic_viber),
            onClick = { onEvent(HelpEvent.OnSocialClick(state.viberSupportUrl)) }
        )
    }
    if (state.facebookSupportUrl.length > 0) {
        SelectItem(
            title = stringResource(R.string.phone),
            icon = painterResource(R.drawable.ic_facebook),
            onClick = { onEvent(HelpEvent.OnSocialClick(state.facebookSupportUrl)) }
        )
    }
}
