/*
 * Renders the profile feature as a small Compose navigation graph and turns the view model's
 * one-off side effects into navigation, dialogs, sheets and router calls. ProfileScreen collects
 * state and side effects from the same ProfileViewModel and hands each effect to dispatchEffect
 * together with the NavController it created. dispatchEffect either moves within the NavHost,
 * shows fragment-based UI through the host fragment's managers, or sends a ProfileEvent back to
 * the view model. The route strings passed to composable must match those passed to navigate in
 * dispatchEffect.
 */
package profile2

import android.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import auth5.AuthNavigator
import avatar.AvatarEditBottomSheet
import ui.base.ConstantsFragment
import core.R
import app.resources.showToastForFragment
import deleteaccount.ui.DeleteAccountBottomSheet
import help.HelpDialogLauncher
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import subscription.premium.MtsPremiumSubscriptionRouter
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import ru.altavan.feature_help.api.HelpArgument
import subscription.purchase.PurchaseFlowNavigator
import ui.compose.SystemBarsConfiguration
import webdialog.UrlDialogLauncher

@Composable
fun ProfileScreen(
    fragment: ConstantsFragment,
    viewModel: ProfileViewModel,
    subscriptionRouter: PurchaseFlowNavigator = koinInject(),
    webViewRouter: UrlDialogLauncher = koinInject(),
    authRouter: AuthNavigator = koinInject(),
    brabeRoSubscriptionRouter: MtsPremiumSubscriptionRouter = koinInject(),
    helpRouter: HelpDialogLauncher = koinInject(),
) {
    // Remembered so the same controller survives recomposition; dispatchEffect navigates through
    // this instance, so effects move the NavHost declared below.
    val navController = rememberNavController()
    // Delegated state: every route gets the same current state and recomposes when the view model
    // emits a new one.
    val state by viewModel.collectAsState()

    // Each side effect is handled once, here; onEvent lets UI callbacks such as the logout dialog
    // feed events back into the view model.
    viewModel.collectSideEffect { effect ->
        dispatchEffect(
            fragment = fragment,
            effect = effect,
            navController = navController,
            subscriptionRouter = subscriptionRouter,
            webViewRouter = webViewRouter,
            viewModel = viewModel,
            authRouter = authRouter,
            helpRouter = helpRouter,
            brabeRoSubscriptionRouter = brabeRoSubscriptionRouter,
            onEvent = { event -> viewModel.handleEvent(event) },
        )
    }

    // The content screen is the start destination, so every edit route is pushed on top of it and
    // popping returns there.
    NavHost(
        navController = navController,
        startDestination = "profile_content_screen",
    ) {
        // This route gets no navController; it leaves only through effects handled in
        // dispatchEffect.
        composable(route = "profile_content_screen") {
            ProfileRouteContent(
                fragment = fragment,
                viewModel = viewModel,
                state = state,
            )
        }
        composable("profile_edit_name_screen") {
            ProfileEditNameScreen(
                viewModel = viewModel,
                navController = navController,
                state = state,
            )
        }
        composable("profile_edit_email_screen") {
            ProfileEditEmailScreen(
                viewModel = viewModel,
                navController = navController,
                state = state,
            )
        }
        composable("profile_edit_lastname_screen") {
            ProfileEditLastNameScreen(
                viewModel = viewModel,
                navController = navController,
                state = state,
            )
        }
        composable("profile_edit_cpf_screen") {
            ProfileEditCpfScreen(
                viewModel = viewModel,
                navController = navController,
                state = state,
            )
        }
    }
    // Called after the NavHost on every composition, whichever route is showing.
    SystemBarsConfiguration()
}

/**
 * Maps one ProfileEvent2 to one UI action. Fragment managers are chosen per case: child for sheets
 * owned by this fragment, parent or the activity's manager for screens shown beside or above it.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod", "LongMethod")
internal fun dispatchEffect(
    fragment: ConstantsFragment,
    effect: ProfileEvent2,
    navController: NavController,
    subscriptionRouter: PurchaseFlowNavigator,
    webViewRouter: UrlDialogLauncher,
    viewModel: ProfileViewModel,
    authRouter: AuthNavigator,
    helpRouter: HelpDialogLauncher,
    brabeRoSubscriptionRouter: MtsPremiumSubscriptionRouter,
    onEvent: (ProfileEvent) -> Unit,
) {
    when (effect) {
        // Using the child manager ties the sheet's lifetime to the host fragment.
        ProfileEvent2.OnShowDeletingSheet -> {
            DeleteAccountBottomSheet()
                .showSafely(fragment.childFragmentManager)
        }

        ProfileEvent2.OnLogout -> {
            // Logout needs confirmation: only the positive button sends OnLogoutConfirmed, and the
            // negative button just dismisses.
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(fragment.getString(R.string.logout_dialog_title))
                .setMessage(fragment.getString(R.string.logout_dialog_message))
                .setPositiveButton(fragment.getString(android.R.string.ok)) { _, _ ->
                    onEvent(ProfileEvent.OnLogoutConfirmed)
                }
                .setNegativeButton(fragment.getString(android.R.string.cancel)) { _, _ -> }
                .show()
        }

        is ProfileEvent2.OnShowToast -> {
            // The toast content comes from the effect, so the view model decides the text.
            fragment.showToastForFragment(effect.toast)
        }

        is ProfileEvent2.OnOpenSubscriptionManagement -> {
            // A null subscriptionId makes this effect do nothing.
            effect.subscriptionId?.let {
                subscriptionRouter.showSubscriptionDetails(
                    fragment.parentFragmentManager,
                    it
                )
            }
        }

        is ProfileEvent2.OnOpenBrabeRoSubscriptionManagement -> {
            // A true value opens the link from the effect in a web dialog with an empty title; any
            // other value opens brabeRoSubscriptionRouter with subscriptionId. In both branches a
            // null value for the chosen field skips the action.
            when (effect.billingOnTheOutside) {
                true -> effect.mtsLink?.let {
                    webViewRouter.show(fragment.parentFragmentManager, it, "")
                }

                else -> effect.subscriptionId?.let {
                    brabeRoSubscriptionRouter.showSubscriptionManagement(
                        fragment.parentFragmentManager,
                        it
                    )
                }
            }
        }

        is ProfileEvent2.OnOpenAccessionAgreementUrl -> {
            // The dialog title comes from a string resource; the URL comes from the effect.
            webViewRouter.show(
                fragment.parentFragmentManager,
                effect.url,
                fragment.getString(R.string.security_and_data_processing_policy)
            )
        }

        is ProfileEvent2.OnOpenPrivacyPolicyUrl -> {
            // Same web dialog as above, with a different title resource.
            webViewRouter.show(
                fragment.parentFragmentManager,
                effect.url,
                fragment.getString(R.string.privacy_policy)
            )
        }

        // The edit screens were pushed onto the content screen, so popping returns to it.
        ProfileEvent2.OnFinishNameEditing -> {
            navController.popBackStack()
        }

        ProfileEvent2.OnFinishEmailEditing -> {
            navController.popBackStack()
        }

        is ProfileEvent2.ShowAvatarEditDialog -> {
            AvatarEditBottomSheet.newInstance(
                effect.hasPhoto
            ).showSafely(fragment.childFragmentManager)
        }

        // Unlike the NavController pops, this pops the activity's fragment back stack and so
        // leaves the profile fragment itself.
        ProfileEvent2.OnFinish -> {
            fragment.requireActivity().supportFragmentManager.popBackStack()
        }

        // Route strings must equal those registered in ProfileScreen, or navigate fails.
        ProfileEvent2.OnOpenEmailEditing -> {
            navController.navigate("profile_edit_email_screen")
        }

        ProfileEvent2.OnOpenNameEditing -> {
            navController.navigate("profile_edit_name_screen")
        }

        ProfileEvent2.OnOpenLastNameEditing -> {
            navController.navigate("profile_edit_lastname_screen")
        }

        ProfileEvent2.OnOpenCPFEditing -> {
            navController.navigate("profile_edit_cpf_screen")
        }

        ProfileEvent2.OnFinishCpfEditing -> {
            navController.popBackStack()
        }

        ProfileEvent2.OnFinishLastNameEditing -> {
            navController.popBackStack()
        }

        // This effect is sent back into the view model as a ProfileEvent, so loading runs through
        // handleEvent.
        ProfileEvent2.OnLoadProfile -> {
            viewModel.handleEvent(ProfileEvent.OnLoadProfile)
        }

        // Same loop back into handleEvent, for the logging event.
        ProfileEvent2.OnLogInfo -> {
            viewModel.handleEvent(ProfileEvent.OnLogInfo)
        }

        // Recreating the activity rebuilds the whole UI, including this screen.
        ProfileEvent2.OnShowSplash -> {
            fragment.requireActivity().recreate()
        }

        is ProfileEvent2.OpenWebView -> {
            // Generic web dialog with an empty title, unlike the policy pages.
            webViewRouter.show(fragment.parentFragmentManager, effect.url, "")
        }

        is ProfileEvent2.ShowMtsIdConnection -> {
            // Shown through the activity's manager, so it sits above the profile fragment and not
            // inside it.
            authRouter.showMelsaLio(
                fragment.requireActivity().supportFragmentManager,
                effect.argument
            )
        }

        is ProfileEvent2.ShowCyviRioConnection -> {
            // Verify(true) is sent when the profile needs verification, and ConnectCyviRioToUrent
            // otherwise.
            authRouter.showValteRexAuth(
                fragmentManager = fragment.requireActivity().supportFragmentManager,
                cyviRioVerificationStage = if (effect.isNeedToVerifyProfile) {
                    CyviRioVerificationStageArgument.Verify(true)
                } else {
                    CyviRioVerificationStageArgument.ConnectCyviRioToUrent
                }
            )
        }

        is ProfileEvent2.ShowCyviRioBrowserConnection -> {
            // Same stage choice as the case above, routed through showCyviRioAuth.
            authRouter.showCyviRioAuth(
                fragmentManager = fragment.requireActivity().supportFragmentManager,
                verificationStage = if (effect.isNeedToVerifyProfile) {
                    CyviRioVerificationStageArgument.Verify(true)
                } else {
                    CyviRioVerificationStageArgument.ConnectCyviRioToUrent
                }
            )
        }

        ProfileEvent2.ShowCyviRioVerificationInfo -> {
            // Always passes true as the second argument.
            authRouter.showAuthFromProfile(
                fragment.requireActivity().supportFragmentManager,
                true
            )
        }

        // Help opens in the child manager with a default HelpArgument.
        ProfileEvent2.ShowSupport -> {
            helpRouter.showHelp(
                fragment.childFragmentManager,
                HelpArgument()
            )
        }
    }
}
