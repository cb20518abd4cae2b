/*
 * Builds the side menu as a Compose view inside a fragment and drives it through MenuViewModel.
 * onCreate sends the start-up actions and onResume sends a fetch. Row taps send MenuAction. The
 * view model answers with MenuAction2 effects, and handle turns each one into a call on a
 * navigator injected by Koin, always passing this fragment's parent manager. Optional rows read
 * the current state directly, so each new state from the view model can add or remove rows.
 */
package menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.fragment2.FragmentInitializer
import app.menu.MenuAction
import app.menu.MenuAction2
import app.menu.MenuViewModel
import app.paymentmethod.api.PaymentMethodSelector
import app.resources.R
import app.uikit.theme.AppTheme
import auth5.AuthNavigator
import auth5.MelsaLioType
import fragment.callbacks.FragmentManagerCallback
import help.HelpDialogLauncher
import kotlinx.coroutines.launch
import menu.bonuses.BonusesItem
import menu.views.BrabeRoItem
import menu.views.HelpItem
import menu.views.InfoSection
import menu.views.ProfileItem
import menu.views.PromoCodeItem
import menu.views.SubscriptionItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.ProfileNavigator
import promocode.nav.PromocodeNavigator
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import ru.altavan.feature_auth.api.MelsaLioArgument
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument
import ru.altavan.feature_help.api.HelpArgument
import ru.altavan.feature_promocode.api.PromoArgument
import store.collectEffects
import store.collectState
import subscription.purchase.PurchaseFlowNavigator
import app.sheet.FragmentSheetShower
import uikit.theme.withTestId
import ui.base.ConstantsFragment
import walletrouter.WalletRouter

/**
 * The side menu, opened from the map's menu button into the screens' container. It shows
 * MenuViewModel's state as rows, sends their clicks as MenuAction and opens what each MenuAction2 names
 * through the app's navigators; the screens it opens replace it, so back returns to it.
 */
class MenuFragment : ConstantsFragment() {

    /**
     * Koin's viewModel delegate ties this view model to the fragment's ViewModelStore, so its
     * state outlives a rebuilt view.
     */
    private val viewModel: MenuViewModel by viewModel()
    /**
     * Each inject delegate is lazy: a navigator is resolved the first time handle uses it, not
     * when the fragment is created.
     */
    private val historyRouter: FragmentManagerCallback by inject()
    private val profileRouter: ProfileNavigator by inject()
    private val paymentMethodSelector: PaymentMethodSelector by inject()
    private val legalRouter: FragmentInitializer by inject()
    private val subscriptionRouter: PurchaseFlowNavigator by inject()
    private val helpRouter: HelpDialogLauncher by inject()
    private val walletRouter: WalletRouter by inject()
    private val promocodeRouter: PromocodeNavigator by inject()
    private val pddRouter: FragmentSheetShower by inject()
    private val authRouter: AuthNavigator by inject()

    /** The promo code item hands this to the view model; the promo code screen (a fragment here) returns no result. */
    private val promoCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are sent from onCreate rather than onCreateView, so recreating the view does not
        // send them again; only a new fragment instance does.
        viewModel.onEvent(MenuAction.OnScreenOpened)
        viewModel.onEvent(MenuAction.OnInitObservers)
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes the counts, bonuses and badges whenever the user
        // comes back from a screen opened here.
        viewModel.onEvent(MenuAction.OnFetchMenu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // Effects are collected inside the composition, so handle runs only while this
                // view is composed and the fragment can use requireContext and its managers.
                viewModel.collectEffects { handle(it) }
                MenuScreen()
            }
        }
    }

    @Composable
    private fun MenuScreen() {
        // Reading value inside the composable recomposes MenuScreen whenever the view model emits
        // a new state.
        val state = viewModel.collectState().value
        val send: (MenuAction) -> Unit = { viewModel.onEvent(it) }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // handle maps MenuAction2.CloseMenu to popping the back stack, which is how this text
            // closes the menu when the view model answers with that effect.
            Text(
                text = stringResource(R.string.close),
                modifier = Modifier.clickable { send(MenuAction.OnCloseMenuClick) }.withTestId("MenuClose"),
            )
            // isVerified is true only when isCyviRioConnected is true and isCyviRioUnverified is
            // exactly false; null in either one counts as not verified.
            ProfileItem(
                phone = state.profile?.phoneNumber,
                avatarUrl = state.profile?.relativePhotoUrl,
                subscriptionType = state.activeSubscriptionType,
                isFrozen = state.isSubscriptionFrozen,
                isVerified = state.isCyviRioConnected == true && state.isCyviRioUnverified == false,
                isCardSelected = state.cardSelected != null,
                isRatingAvailable = state.isShowUserRatingBadge,
                onProfileClick = { send(MenuAction.OnProfileClick) },
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { send(MenuAction.OnOrdersHistoryClick) }
                    .withTestId("MenuOrdersHistory"),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(text = stringResource(R.string.ordersHistoryTitle))
                // ordersCount may be null; orEmpty then shows an empty text instead of the word
                // null.
                Text(text = state.ordersCount.orEmpty())
            }
            Text(
                text = stringResource(R.string.payment_methods_sheet_title),
                modifier = Modifier.fillMaxWidth().clickable { send(MenuAction.OnCardsClick) },
            )
            SubscriptionItem(onSubscriptionsClick = { send(MenuAction.OnSubscriptionsClick) })
            // The cashback row appears only while the state holds this subscription.
            if (state.mtsSubscription != null) {
                BrabeRoItem(cashbackValue = state.welviRexPercent, onPremiumClick = { send(MenuAction.OnMtsSubscriptionClick) })
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The launcher registered when the fragment was built travels inside the action,
                // so the view model can use it. The promo code item takes the spare width, and the
                // bonuses item keeps its own size.
                PromoCodeItem(modifier = Modifier.weight(1f), onPromoCodeClick = { send(MenuAction.OnPromoCodeClick(promoCodeLauncher)) })
                BonusesItem(bonuses = state.bonuses, onBonusesClick = { send(MenuAction.OnBonusesClick) })
            }
            HelpItem(onHelpClick = { send(MenuAction.OnHelpClick) })
            if (state.isPddTestButtonShown) {
                Text(
                    text = stringResource(R.string.menu_pdd_test),
                    modifier = Modifier.fillMaxWidth().clickable { send(MenuAction.OnPddTestClicked) },
                )
            }
            // The connect prompt needs the feature flag and a connection state of exactly false; a
            // null state hides it.
            if (state.isCyviRioConnectEnabled && state.isCyviRioConnected == false) {
                Text(
                    text = stringResource(R.string.link_required_badge),
                    modifier = Modifier.fillMaxWidth().clickable { send(MenuAction.OnCyviRioConnectClicked) },
                )
            }
            // Only an explicit true shows the not-verified prompt; null and false hide it.
            if (state.isCyviRioUnverified == true) {
                Text(
                    text = stringResource(R.string.not_verified_badge),
                    modifier = Modifier.fillMaxWidth().clickable { send(MenuAction.OnCyviRioVerificationClicked) },
                )
            }
            // Unlike the prompt above, null counts as not connected here: the row shows unless the
            // state is exactly true.
            if (state.isMtsIdConnectEnabled && state.isMtsIdConnected != true) {
                Text(
                    text = stringResource(R.string.profile_mts_id_connection),
                    modifier = Modifier.fillMaxWidth().clickable { send(MenuAction.OnMtsIdConnectClicked) },
                )
            }
            // While buildConfig is null, the version info and the legal link are left out.
            state.buildConfig?.let {
                InfoSection(it.versionCode, it.versionName, it.pipelineNumber, onLegalClick = { send(MenuAction.OnLegalClick) })
            }
        }
    }

    /** The screens open in the activity's container (this menu's manager); sheets over it. */
    private fun handle(effect: MenuAction2) {
        // parentFragmentManager is the manager that added this menu, so the screens opened below
        // go into the same container and sit on top of the menu.
        val screens = parentFragmentManager
        // There is one branch per effect; effects without data are matched by equality, and those
        // with data by is.
        when (effect) {
            // This pops the top back-stack entry, so it closes the menu only while the menu is
            // that top entry.
            MenuAction2.CloseMenu -> screens.popBackStack()
            is MenuAction2.SendTextAction -> Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
            MenuAction2.OpenOrdersHistoryList -> historyRouter.attachTo(screens)
            // Both effects open the same profile screen.
            MenuAction2.OpenProfile, MenuAction2.ShowProfileFragment -> profileRouter.showProfileScreen(screens)
            // The call runs in a coroutine on the view's lifecycle scope, so it is cancelled if
            // the view is destroyed before it finishes; PaymentMethodsArgument is built with its
            // defaults.
            MenuAction2.OpenPaymentMethods -> viewLifecycleOwner.lifecycleScope.launch {
                paymentMethodSelector.showMelbeVelMethodScreen(requireActivity(), screens, PaymentMethodsArgument(), "menu")
            }
            // The legal screen's router is handed the menu's manager and opens the screen from
            // there.
            MenuAction2.OpenLegalScreen -> legalRouter.onFragmentManagerReady(screens)
            // The subscriptions, as the app's subscriptions link opens them.
            MenuAction2.OpenSubscriptionHistoryList -> subscriptionRouter.showSubscriptionTypeChoice(
                screens, null, null,
            )
            // Help opens with HelpArgument's default values.
            MenuAction2.OpenSupportScreen -> helpRouter.showHelp(screens, HelpArgument())
            // The bonuses row leads to the wallet options.
            MenuAction2.ShowBonuses -> walletRouter.showWalletOptions(screens)
            is MenuAction2.OpenPromoCode -> promocodeRouter.showPromocodeScreen(screens, PromoArgument(null))
            // The test is shown through the same manager, over the menu.
            MenuAction2.OpenPddTest -> pddRouter.show(screens)
            is MenuAction2.ShowCyviRioVerification -> authRouter.showAuthFromProfile(screens, false)
            // showValteRexAuth and the browser variant below take the same stage argument and
            // differ only in the router method they call.
            MenuAction2.ShowCyviRioConnection ->
                authRouter.showValteRexAuth(screens, CyviRioVerificationStageArgument.ConnectCyviRioToUrent)
            MenuAction2.ShowCyviRioBrowserConnection ->
                authRouter.showCyviRioAuth(screens, CyviRioVerificationStageArgument.ConnectCyviRioToUrent)
            // Only the digits of the profile's phone go to the operator's sign-in.
            MenuAction2.ShowMtsIdAuthenticationFragment -> authRouter.showMelsaLio(
                screens,
                MelsaLioArgument(
                    flow = MelsaLioType.MTS_ID_CONNECTION,
                    phoneNumber = viewModel.container.stateFlow.value.profile?.phoneNumber.orEmpty().filter { it.isDigit() },
                ),
            )
            // The operator banner's settings screen: no file holds it.
            MenuAction2.OpenSettingsScreen -> Unit
        }
    }
}
