/*
 * Renders the profile screen in Compose: a scaffold with a back-button app bar over a scrolling
 * column that shows shimmer placeholders until the state holds a profile, then the full set of
 * profile cards. ProfileContentScreen creates one scroll state and hands it both to the column's
 * verticalScroll and to ProfileAppBar, which reads it to decide when to draw a shadow.
 * ProfileContent derives three flags from ProfileState (subscriptions shown, CyviRio link prompt,
 * any connection prompt). Their combinations decide which blocks sit in the rounded header card
 * and which get their own cards below. Every user action goes up as a ProfileEvent through the
 * single onEvent callback, and nothing here changes state itself.
 */
package profile2

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme.appColors
import components.AccountBlock
import profile.view.ConnectionBlock
import profile.view.CyviRioBlock
import components.NotificationsBlock
import profile.view.PersonInfoComponent
import profile.view.ProfileAvatar
import components.ProfileAvatarKind
import profile.view.SubscriptionStatusCard
import profile.view.SubscriptionComponent
import profile.view.ProfileUserRatingComponent
import profile.view.VerificationComponent
import app.uikit.theme.AppTheme
import app.theme.shimmerModifier
import uikit.theme.withTestId
import mts.link.LinkStatus
import resources.R
import ui.base.ConstantsFragment
import uikit.theme.AppTheme.typography
import ui.compose.navigationBackButton
import uikit.ProfileListItem
import ui.compose.title3Style

@Composable
fun ProfileContentScreen(
    fragment: ConstantsFragment?,
    state: ProfileState,
    onEvent: (ProfileEvent) -> Unit,
) {
    // Created outside AppTheme and the Scaffold so the same instance drives the column's scrolling
    // and the app bar's shadow check; the bar only sees movement on the state the column actually
    // scrolls.
    val scrollState = rememberScrollState()
    AppTheme {
        // Status and navigation bar insets are applied to the whole scaffold, so both the app bar
        // and the content stay inside the system bars.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .withTestId("ProfileScreen"),
            topBar = {
                ProfileAppBar(
                    showTitle = state.profile?.isMoscow == true,
                    onBackClick = { onEvent(ProfileEvent.OnFinish) },
                    scrollState = scrollState,
                )
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .verticalScroll(scrollState),
                ) {
                    // A null profile is the loading signal: placeholders replace the content, and
                    // showTitle above is false because it compares the missing profile's isMoscow
                    // with true.
                    if (state.profile == null) {
                        ProfileLoadingState()
                    } else {
                        ProfileContent(state, onEvent)
                    }
                }
            },
        )
    }
}

@Composable
private fun ProfileContent(
    state: ProfileState,
    onEvent: (ProfileEvent) -> Unit,
) {
    // Gives a non-null local for the rest of the function; the caller already draws the loading
    // state for a null profile, so returning here simply draws nothing.
    val profile = state.profile ?: return

    // Subscriptions count as shown only when the list is non-empty and the flag is on; with the
    // flag on but an empty list, the screen takes the same layout as with subscriptions off.
    val isSubscriptionsEnabled = state.userSubscriptions.isNotEmpty() && state.isSubscriptionsEnabled
    // True when the CyviRio connection is enabled, the link status is LINK_REQUIRED and
    // isMtsIdConnected is true. Comparing with true here, and with false in the next flag, means a
    // null connection state, if the type allows one, matches neither prompt.
    val isMosLinkedWithPhone =
        state.isCyviRioConnectionEnabled
                && profile.cyviRioStatus == LinkStatus.LINK_REQUIRED
                && state.isMtsIdConnected == true
    val isMoscow = profile.isMoscow
    // True exactly when the header card draws a ConnectionBlock: either the ProfileAvatarKind.MTS
    // prompt (connection offered and isMtsIdConnected false) or the CyviRio link prompt. Example:
    // offered and not connected gives true whatever isMosLinkedWithPhone holds. All layout
    // branches below treat both prompts alike through this flag.
    val isMtsIdConnectionEnabled =
        (state.isMtsIdConnectionEnabled && state.isMtsIdConnected == false) || isMosLinkedWithPhone

    // Header card, rounded only at its bottom corners; it holds the avatar, an optional prompt,
    // and then subscriptions, the rating or personal info depending on the flags.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.card_background),
                shape = RoundedCornerShape(
                    bottomEnd = 10.dp,
                    bottomStart = 10.dp,
                ),
            )
            .withTestId("ProfileContent"),
    ) {
        // Avatar
        ProfileAvatar(
            modifier = Modifier.align(Alignment.CenterHorizontally).withTestId("ProfileAvatarView"),
            url = profile.photoUrl,
            onClick = { onEvent(ProfileEvent.OnAvatarClicked) },
        )
        // The ProfileAvatarKind.MTS prompt takes precedence: when both prompts would apply, only
        // this block is drawn and its click sends OnMtsIdConnectionClicked.
        if (state.isMtsIdConnectionEnabled && state.isMtsIdConnected == false) {
            ConnectionBlock(
                ProfileAvatarKind.MTS,
                { onEvent(ProfileEvent.OnMtsIdConnectionClicked) },
            )
        } else if (isMosLinkedWithPhone) {
            // Profiles with isMoscow set get the MOS kind and all others MOS_REGION; both kinds
            // send the same click event.
            val connectionKind =
                if (isMoscow) ProfileAvatarKind.MOS else ProfileAvatarKind.MOS_REGION
            ConnectionBlock(
                connectionKind,
                { onEvent(ProfileEvent.OnCyviRioConnectionClicked) },
            )
        }

        // Subscriptions sit in the header only when no prompt is shown; with a prompt they move to
        // their own card further down.
        if (isSubscriptionsEnabled && !isMtsIdConnectionEnabled) {
            SubscriptionComponent(
                onSubscriptionClicked = { pkgName, subscribe, isProgressEnable ->
                    onEvent(ProfileEvent.OnSubscriptionClicked(pkgName, subscribe, isProgressEnable))
                },
                userSubscriptions = state.userSubscriptions,
                showContent = state.isSubscriptionsEnabled,
            )
        }

        // With neither subscriptions nor a prompt, the header holds the rating when it is enabled
        // and personal info otherwise.
        if (!isSubscriptionsEnabled && !isMtsIdConnectionEnabled) {
            if (state.isShowUserRating) {
                ProfileUserRatingComponent()
            } else {
                PersonInfoComponent(
                    { onEvent(ProfileEvent.OnNameClicked) },
                    { onEvent(ProfileEvent.OnEmailClicked) },
                    { onEvent(ProfileEvent.OnLastNameClicked) },
                    { onEvent(ProfileEvent.OnCpfClicked) },
                    profile,
                    state.pixCustomerClarificationRequired,
                )
            }
        } else {
            // In this else branch either flag is true, so the condition reduces to
            // isMtsIdConnectionEnabled: the 24 dp gap follows a prompt. Example: subscriptions on
            // and no prompt gives no spacer, and the card ends with SubscriptionComponent;
            // subscriptions off with a prompt gives the spacer.
            if (!isSubscriptionsEnabled || (isSubscriptionsEnabled && isMtsIdConnectionEnabled)) {
                Spacer(Modifier.height(24.dp))
            }
        }
    }

    // Subscriptions get a separate card only when a prompt took the header; with the header branch
    // above, they are drawn once whenever isSubscriptionsEnabled holds.
    if (isSubscriptionsEnabled && isMtsIdConnectionEnabled) {
        Spacer(Modifier.height(8.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.card_background), RoundedCornerShape(10.dp)),
        ) {
            SubscriptionComponent(
                onSubscriptionClicked = { pkgName, subscribe, isProgressEnable ->
                    onEvent(ProfileEvent.OnSubscriptionClicked(pkgName, subscribe, isProgressEnable))
                },
                userSubscriptions = state.userSubscriptions,
                showContent = state.isSubscriptionsEnabled,
            )
        }
    }

    // The three terms reduce to isShowUserRating && (isSubscriptionsEnabled ||
    // isMtsIdConnectionEnabled): the rating gets its own card whenever it was not placed in the
    // header. It is therefore drawn once if enabled and never otherwise.
    if (!isSubscriptionsEnabled && isMtsIdConnectionEnabled && state.isShowUserRating
        || isSubscriptionsEnabled && !isMtsIdConnectionEnabled && state.isShowUserRating
        || isSubscriptionsEnabled && isMtsIdConnectionEnabled && state.isShowUserRating
    ) {
        Spacer(Modifier.height(8.dp))
        Column(
            modifier = Modifier.background(colorResource(R.color.card_background), RoundedCornerShape(10.dp)),
        ) {
            ProfileUserRatingComponent()
        }
    }

    // Personal info gets its own card here when a prompt is in the header card, or when the rating
    // took its header slot. Together with the header branch and the card further down, PersonInfoComponent
    // is drawn exactly once for every flag combination.
    if (!isSubscriptionsEnabled && isMtsIdConnectionEnabled
        || isSubscriptionsEnabled && isMtsIdConnectionEnabled
        || !isSubscriptionsEnabled && !isMtsIdConnectionEnabled && state.isShowUserRating
    ) {
        Spacer(Modifier.height(8.dp))
        Column(
            modifier = Modifier.background(colorResource(R.color.card_background), RoundedCornerShape(10.dp)),
        ) {
            PersonInfoComponent(
                { onEvent(ProfileEvent.OnNameClicked) },
                { onEvent(ProfileEvent.OnEmailClicked) },
                { onEvent(ProfileEvent.OnLastNameClicked) },
                { onEvent(ProfileEvent.OnCpfClicked) },
                profile,
                state.pixCustomerClarificationRequired,
            )
        }
    }

    // MOS ID
    if (state.isCyviRioConnectionEnabled && state.isMtsIdConnected == true && !isSubscriptionsEnabled) {
        // This guard and the one further down differ only in isSubscriptionsEnabled, so the MOS ID
        // card is drawn at most once. In both cases it comes after the PersonInfoComponent card.
        CyviRioComponent(state, onEvent)
    }

    // Personal info card for the case where subscriptions fill the header; it comes after the
    // first CyviRioComponent call and before the second.
    if (isSubscriptionsEnabled && !isMtsIdConnectionEnabled) {
        Spacer(Modifier.height(8.dp))
        Column(
            modifier = Modifier.background(colorResource(R.color.card_background), RoundedCornerShape(10.dp)),
        ) {
            PersonInfoComponent(
                { onEvent(ProfileEvent.OnNameClicked) },
                { onEvent(ProfileEvent.OnEmailClicked) },
                { onEvent(ProfileEvent.OnLastNameClicked) },
                { onEvent(ProfileEvent.OnCpfClicked) },
                profile,
                state.pixCustomerClarificationRequired,
            )
        }
    }

    // Placed after the PersonInfoComponent card above, so the MOS ID card keeps the same position relative
    // to personal info when subscriptions are shown.
    if (state.isCyviRioConnectionEnabled && state.isMtsIdConnected == true && isSubscriptionsEnabled) {
        // Draws nothing when the profile's status hides the block, so no stray 8 dp gap appears.
        CyviRioComponent(state, onEvent)
    }

    // This 8 dp gap is always drawn; the verification block adds its own trailing gap, so the
    // notifications card keeps 8 dp above it either way.
    Spacer(Modifier.height(8.dp))
    // isNullOrEmpty skips the verification block for both a missing and an empty value.
    if (!profile.verifiedBy.isNullOrEmpty()) {
        VerificationComponent(profile.verifiedBy)
        Spacer(Modifier.height(8.dp))
    }

    // Notifications Section
    Column(
        modifier = Modifier.background(colorResource(R.color.card_background), RoundedCornerShape(10.dp)),
    ) {
        // Each toggle forwards the Boolean it receives into its event; the initial positions come
        // from the profile's two notification flags.
        NotificationsBlock(
            profile.isRideNotificationsEnabled,
            profile.isPromotionNotificationsEnabled,
            { onEvent(ProfileEvent.OnRideNotificationsToggleChanged(it)) },
            { onEvent(ProfileEvent.OnPromotionsNotificationsToggleChanged(it)) },
        )
    }
    Spacer(Modifier.height(8.dp))

    // Account Section
    Column(
        modifier = Modifier.background(
            colorResource(R.color.card_background),
            RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        ),
    ) {
        // Account card is rounded only at its top corners. Its five callbacks are passed by
        // position, so their order must match AccountBlock's parameter order.
        AccountBlock(
            { onEvent(ProfileEvent.OnAccessionAgreementClicked) },
            { onEvent(ProfileEvent.OnAdNotificationConsentClicked) },
            { onEvent(ProfileEvent.OnPrivacyPolicyClicked) },
            { onEvent(ProfileEvent.OnDeleteAccountClicked) },
            { onEvent(ProfileEvent.OnLogout) },
        )
    }
}

/**
 * Draws the CyviRio card with its own leading 8 dp gap, so a hidden block leaves no empty space.
 * It reads the profile from state again and returns without drawing when the profile is null or
 * the status's showBlock is false.
 */
@Composable
private fun CyviRioComponent(
    state: ProfileState,
    onEvent: (ProfileEvent) -> Unit,
) {
    val profile = state.profile ?: return
    if (!profile.cyviRioStatus.showBlock) return

    Spacer(Modifier.height(8.dp))
    Column(
        modifier = Modifier.background(colorResource(R.color.card_background), RoundedCornerShape(10.dp)),
    ) {
        CyviRioBlock(
            profile.cyviRioStatus,
            {
                // The current status of the profile decides the event, not the clicked value
                when (profile.cyviRioStatus) {
                    // Example: RESTRICTED and AGE_RESTRICTED both send the support event,
                    // VERIFICATION_REQUIRED sends the verification event, and any other status,
                    // LINK_REQUIRED included, sends nothing from this card.
                    LinkStatus.VERIFICATION_REQUIRED -> onEvent(ProfileEvent.OnCyviRioVerificationClicked)
                    LinkStatus.RESTRICTED -> onEvent(ProfileEvent.OnCyviRioWriteToSupportClicked)
                    LinkStatus.AGE_RESTRICTED -> onEvent(ProfileEvent.OnCyviRioWriteToSupportClicked)
                    else -> Unit
                }
            },
        )
    }
}

/**
 * Transparent app bar whose title slot stays empty; the back button sits in the navigation slot,
 * and the badge and title go in the actions slot only when showTitle is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProfileAppBar(
    showTitle: Boolean,
    onBackClick: () -> Unit,
    scrollState: ScrollState,
) {
    // For a screen 800 dp high the threshold is 160 dp, converted to pixels.
    val shadowThreshold = with(LocalDensity.current) { (LocalConfiguration.current.screenHeightDp * 0.2).dp.toPx() }
    val colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.Transparent)
    // Show a shadow once the content is scrolled past a fifth of the screen height
    val modifier = if (scrollState.value > shadowThreshold) {
        // The comparison is in pixels because ScrollState.value is in pixels, and reading value
        // here makes the bar recompose as the content scrolls. Example: at density 2.0 and 800 dp
        // height the threshold is 320 px, so 320 px of scroll gives no shadow and 321 px gives
        // one.
        Modifier.shadow(10.dp)
    } else {
        Modifier.shadow(0.dp)
    }
    CenterAlignedTopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            navigationBackButton(
                Modifier.padding(start = 20.dp).withTestId("ProfileBackButton"),
                onBackClick,
            )
        },
        actions = {
            if (showTitle) {
                // Badge with a null content description, so accessibility services skip it and
                // only the title text is announced.
                Image(
                    painter = painterResource(R.drawable.ic_profile_badge),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.profile_title),
                    style = title3Style(),
                )
                // The trailing 20 dp matches the 20 dp start padding of the back button on the
                // other side.
                Spacer(Modifier.width(20.dp))
            }
        },
        colors = colors,
    )
}

/**
 * Placeholder layout shown while the profile loads: the same bottom-rounded header card with a
 * circle-shimmer avatar and a subscriptions section, then a settings card with three list rows. It
 * emits its cards into the caller's Column, so they stack vertically inside the scrollable area.
 */
@Composable
private fun ProfileLoadingState() {
    // Both shimmer modifiers are built once and reused, so every placeholder of one shape shares
    // that shape and the theme's shimmer color.
    val roundedShimmer = Modifier.shimmerModifier(RoundedCornerShape(20.dp), appColors.shimmer)
    val circleShimmer = Modifier.shimmerModifier(CircleShape, appColors.shimmer)

    Column(
        modifier = Modifier
            .background(
                color = colorResource(R.color.card_background),
                shape = RoundedCornerShape(
                    bottomEnd = 10.dp,
                    bottomStart = 10.dp,
                ),
            )
            .withTestId("ProfileLoading"),
    ) {
        Spacer(Modifier.height(14.dp))
        // A fixed 110 dp size with the circle shimmer; no photo URL and a no-op click keep the
        // placeholder avatar inert.
        ProfileAvatar(
            modifier = circleShimmer.align(Alignment.CenterHorizontally).size(110.dp),
            url = null,
            onClick = {},
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 22.dp, vertical = 32.dp)
                .background(colorResource(R.color.card_background)),
        ) {
            Text(
                text = stringResource(R.string.profile_subscriptions_title),
                modifier = roundedShimmer,
                style = typography.body,
            )
            Spacer(Modifier.height(16.dp))
            // Filled with placeholder resources, marked not frozen and given index 0, under the
            // same rounded shimmer as the title.
            SubscriptionStatusCard(
                modifier = roundedShimmer,
                textColorRes = R.color.placeholder,
                hint = "",
                text = "",
                backgroundColorRes = R.color.card_background,
                imageRes = R.drawable.ic_placeholder,
                isFrozen = false,
                index = 0,
            )
        }
    }

    Spacer(Modifier.height(8.dp))
    Column(
        modifier = Modifier.background(colorResource(R.color.card_background), RoundedCornerShape(10.dp)),
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 22.dp, vertical = 32.dp)
                .background(colorResource(R.color.card_background)),
        ) {
            Text(
                text = stringResource(R.string.profile_settings_title),
                modifier = roundedShimmer,
                style = typography.body,
            )
            Spacer(Modifier.height(16.dp))
            // Three placeholder rows, 10 dp apart, each with a no-op click.
            ProfileListItem(roundedShimmer, "", "", "", "") {}
            Spacer(Modifier.height(10.dp))
            ProfileListItem(roundedShimmer, "", "", "", "") {}
            Spacer(Modifier.height(10.dp))
            ProfileListItem(roundedShimmer, "", "", "", "") {}
        }
    }
}
