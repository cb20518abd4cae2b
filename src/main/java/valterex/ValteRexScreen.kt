/*
 * Shows the verification flow screen and turns the view model's one-off effects into fragment
 * actions. The composable reads the connection state from the view model and picks one of four
 * screens: a loader, an age-restriction page, the verification screen or the success screen.
 * Button taps on those screens become ValteRexEvent values passed to viewModel.handleEvent. The
 * view model answers through collectSideEffect, and handleSideEffect turns each VerificationEffect
 * into a fragment result, a help sheet, a browser intent or an error toast. The fragment is passed
 * in so these effects can use its activity's fragment manager and its own.
 */
package valterex

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.resources.StatusMessage
import resources.showToastForActivity
import app.resources.R
import auth.cyvirio.ui.showSuccess
import auth.cyvirio.ui.showVerification
import auth5.AuthNavigator
import app.ui.buttons.ButtonVariant
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import help.HelpDialogLauncher
import org.koin.compose.koinInject
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import ru.altavan.feature_help.api.HelpArgument
import uikit.theme.AppTheme

/**
 * helpRouter and authRouter default to koinInject, so callers pass only the view model, the
 * fragment and the flag. isFromLeading is used only when a Finish effect asks for verification,
 * and is then forwarded to the auth navigator.
 */
@Composable
internal fun ValteRexScreen(
    viewModel: CyviRioVerificationViewModel,
    fragment: ValteRexFragment,
    isFromLeading: Boolean,
    helpRouter: HelpDialogLauncher = koinInject(),
    authRouter: AuthNavigator = koinInject(),
) {
    // Reading .value here makes the branch depend on the collected state, so a state change
    // recomposes this function and shows the matching screen.
    when (viewModel.collectAsState().value.connectionState) {
        ConnectionState.Processing -> {
            CyviRioProcessing()
        }
        ConnectionState.AgeRestricted -> {
            // The view model's handleEvent is passed as the callback, so both buttons send their
            // events straight to it.
            CyviRioAgeRestricted(onEvent = viewModel::handleEvent)
        }
        ConnectionState.Verification -> {
            // The verify button sends OnVerifyClick, while closing sends OnFinish, the same event
            // used by the success screen and the age-restriction close button.
            showVerification(
                onVerifyButtonClicked = { viewModel.handleEvent(ValteRexEvent.OnVerifyClick) },
                onClose = { viewModel.handleEvent(ValteRexEvent.OnFinish) },
            )
        }
        ConnectionState.Success -> {
            showSuccess {
                viewModel.handleEvent(ValteRexEvent.OnFinish)
            }
        }
    }

    // This is registered outside the when, so effects are handled whichever state is on screen.
    viewModel.collectSideEffect(
        onSideEffect = { sideEffect ->
            handleSideEffect(sideEffect, fragment, helpRouter, authRouter, isFromLeading)
        },
    )
}

@Composable
internal fun CyviRioAgeRestricted(
    onEvent: (event: ValteRexEvent) -> Unit,
) {
    // The Box aligns children to the bottom center. The first Column fills the whole box and
    // centers the image and texts, while the wrap-sized button Column below it is placed at the
    // bottom on top of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.secondary)
            .systemBarsPadding(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background.secondary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.age_restricted_image),
                contentDescription = null,
            )

            Text(
                text = stringResource(R.string.age_restricted_title),
                style = AppTheme.typography.sem24.copy(
                    color = AppTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                ),
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimens.spacing.l,
                        top = AppTheme.dimens.spacing.xxl,
                        end = AppTheme.dimens.spacing.l,
                    ),
            )

            Text(
                text = stringResource(R.string.age_restricted_desc),
                style = AppTheme.typography.m16.copy(
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                ),
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimens.spacing.l,
                        top = AppTheme.dimens.spacing.s,
                        end = AppTheme.dimens.spacing.l,
                    ),
            )
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The button does not navigate by itself. It sends OnWriteToSupportClick, and the view
            // model decides which effect, if any, follows.
            PrimaryButton(
                text = stringResource(id = R.string.age_restricted_know_more_btn),
                variant = ButtonVariant.DEFAULT,
                onClick = { onAgeRestrictedHelp(onEvent) },
                modifier = Modifier.padding(
                    start = AppTheme.dimens.spacing.l,
                    end = AppTheme.dimens.spacing.l,
                ),
            )

            SecondaryButton(
                text = stringResource(id = R.string.age_restricted_close_btn),
                onClick = { onAgeRestrictedClose(onEvent) },
                modifier = Modifier.padding(
                    start = AppTheme.dimens.spacing.l,
                    top = AppTheme.dimens.spacing.xs,
                    end = AppTheme.dimens.spacing.l,
                    bottom = AppTheme.dimens.spacing.s,
                ),
            )
        }
    }
}

/**
 * Closing this page ends the flow with the same OnFinish event used by the other screens.
 */
private fun onAgeRestrictedClose(onEvent: (event: ValteRexEvent) -> Unit) {
    onEvent(ValteRexEvent.OnFinish)
}

private fun onAgeRestrictedHelp(onEvent: (event: ValteRexEvent) -> Unit) {
    onEvent(ValteRexEvent.OnWriteToSupportClick)
}

@Composable
private fun CyviRioProcessing() {
    // Stacks a circular loader of loaderContainer size, a gap and a full-width centered title, all
    // centered vertically on the screen.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(AppTheme.dimens.sizes.loaderContainer)
                .background(AppTheme.colors.background.tertiary, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                color = AppTheme.colors.accent.primary,
                strokeWidth = 5.dp,
            )
        }

        Spacer(
            modifier = Modifier.height(
                AppTheme.dimens.sizes.gap,
            ),
        )

        Text(
            text = stringResource(R.string.slide_6_title),
            style = AppTheme.typography.sem24,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth(),
        )
    }
}

/**
 * Handles the four effect kinds. The cases that carry data are matched with is, and ShowHelpSheet
 * is matched by equality.
 */
@Suppress("ComplexMethod")
private fun handleSideEffect(
    sideEffect: VerificationEffect,
    fragment: ValteRexFragment,
    helpRouter: HelpDialogLauncher,
    authRouter: AuthNavigator,
    isFromLeading: Boolean,
) {
    when (sideEffect) {
        is VerificationEffect.Finish -> {
            // Sends an empty bundle under this fixed key through the activity's fragment manager.
            // Only a listener registered there with exactly the same key string receives it.
            fragment.requireActivity()
                .supportFragmentManager
                .setFragmentResult(
                    "ValteRexFragment_CLOSE_SCREEN_KEY",
                    bundleOf(),
                )
            // ValteRexFragment's own listener on that key pops this screen, so it is not popped here again.

            // The close result (and so the pop) always runs first. The verification screen opens only when
            // the effect asks for it.
            if (sideEffect.isNeedVerification) {
                authRouter.apply {
                    val fragmentManager: FragmentManager = fragment.requireActivity().supportFragmentManager
                    // Opens the Verify stage with isFromProfile set to false and no third
                    // argument. It uses the activity's fragment manager rather than this
                    // fragment's child manager, so the new screen does not belong to the fragment
                    // that is closing.
                    showValteRexAuth(
                        fragmentManager,
                        CyviRioVerificationStageArgument.Verify(isFromProfile = false),
                        null,
                        isFromLeading = isFromLeading,
                    )
                }
            }
        }
        VerificationEffect.ShowHelpSheet -> {
            // The help sheet goes into this fragment's childFragmentManager, so it belongs to this
            // fragment, unlike the auth screen above. HelpArgument is built with its default
            // values.
            helpRouter.showHelp(
                fragmentManager = fragment.childFragmentManager,
                argument = HelpArgument(),
            )
        }
        is VerificationEffect.ShowBrowser -> {
            // The string is parsed as it is, with no check here. The app that handles ACTION_VIEW
            // for the resulting Uri decides what opens.
            val url: Uri = sideEffect.url.toUri()
            val openFileIntent = Intent(
                Intent.ACTION_VIEW,
                url,
            )
            fragment.startActivity(openFileIntent)
        }
        is VerificationEffect.ShowError -> {
            // The toast text always comes from the mos_id_error resource, not from the effect, and
            // is shown as a red status message on the activity.
            fragment.requireActivity().showToastForActivity(
                StatusMessage.RedMessage(
                    message = fragment.getString(R.string.mos_id_error),
                ),
            )
        }
    }
}
