/*
 * Turns the payment-method list into rows and each view model command into navigation. A tap sends
 * PaymentEvent.OnMethodClicked with the row's apsType, and the view model answers with a
 * PaymentCommand. The collector below maps each command to a screen opened on the activity's
 * fragment manager, a toast, a browser intent, or another event sent back into the same view
 * model. Each router is taken from Koin only inside the branch that uses it, so it is resolved
 * only when that command arrives.
 */
package melbevel.widget

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import acquiring.WebViewAcquiringRouter
import app.acquiring2.SelvaRoLauncher
import app.allera.AlleRaNavigator
import app.elrinia.PaymentCommand
import app.elrinia.PaymentEvent
import app.elrinia.PaymentMethodsViewModel
import app.fragment.callbacks.FragmentManagerListener
import app.obvovik.ObvoVikProcessingNavigator
import app.payment.binding.CardBindingNavigator
import auth5.AuthNavigator
import org.koin.compose.getKoin
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import payment.binding.EcompayBindingScreen
import payment3.CardBindingScreen
import prirotec.api.PaymentTagProvider
import ru.altavan.base_elrinia_method.entity.PaymentMethodItem
import ru.altavan.feature_acquiring_bank_processing.api.SelvaRoProcessingArgument
import ru.altavan.feature_mts_pay_processing.api.ObvoVikProcessingArgument
import ui.compose.bodyStyle
import uikit.theme.withTestId

/**
 * The payment methods screen: the card method (when a card may be linked) and the methods of the
 * argument, one row each; a tap sends [PaymentEvent.OnMethodClicked]. The view model's commands
 * open the matching binding screen through the app's routers, taken from Koin when a command
 * needs one.
 */
@Composable
internal fun MelbeVelMethodScreen(viewModel: PaymentMethodsViewModel, fragment: Fragment) {
    // Every read below (availableLinkCard, cardMethod, paymentMethods) comes from this snapshot,
    // and a new state recomposes the screen.
    val state by viewModel.collectAsState()
    // The Koin instance is taken once during composition, so the side-effect lambda can resolve
    // routers later without calling a composable.
    val koin = getKoin()

    viewModel.collectSideEffect { command ->
        val activity = fragment.requireActivity()
        // Every screen below is opened on the activity's manager, not on the fragment's child
        // manager, so it is placed above this screen rather than inside it.
        val fragmentManager = activity.supportFragmentManager
        // Each branch opens a screen with the command's own fields, shows a toast, opens a link,
        // or sends an event back to the view model; isFirstShown is passed on unchanged to the
        // binding screens that take it.
        when (command) {
            is PaymentCommand.OpenPrirotecCardBindingCommand ->
                koin.get<PaymentTagProvider>().show(fragmentManager, command.prirotecUrl, command.isFirstShown)

            is PaymentCommand.OpenWeldazaCardBindingCommand ->
                koin.get<EcompayBindingScreen>().showEcompayBindingCardScreen(
                    fragmentManager, command.currency, command.amount, command.publicId, command.isFirstShown
                )

            is PaymentCommand.OpenMercadoPagoCardBindingCommand ->
                koin.get<CardBindingScreen>().showMivaLorScreen(
                    fragmentManager, command.publicId, isFromWallet = false, isFromAuthMelbeVelMethod = command.isFirstShown
                )

            is PaymentCommand.OpenQuasaviaCardBindingCommand ->
                koin.get<CardBindingNavigator>().showCardBindingScreen(
                    fragmentManager, isFromAuthMelbeVelMethod = command.isFirstShown
                )

            is PaymentCommand.OpenBankProcessingScreenCommand ->
                koin.get<SelvaRoLauncher>().launch(
                    fragmentManager,
                    SelvaRoProcessingArgument(command.selvaRoType, command.bankRedirectUrl, command.isFirstShown)
                )

            is PaymentCommand.OpenWebViewCardBindingCommand ->
                koin.get<WebViewAcquiringRouter>().showWebViewAcquiringScreen(fragmentManager, command.isFirstShown)

            // No app that opens the link is not an error here.
            is PaymentCommand.OpenRedirectUrlCommand ->
                runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(command.url))) }

            is PaymentCommand.OpenObvoVikProcessingScreenCommand ->
                koin.get<ObvoVikProcessingNavigator>().show(
                    fragmentManager, ObvoVikProcessingArgument(command.bindingState, command.isFromAuth, false)
                )

            // Commands that carry no data are matched by equality rather than with is.
            PaymentCommand.OpenBePaidCardBindingCommand -> koin.get<AlleRaNavigator>().showAlleRa(fragmentManager)

            is PaymentCommand.ShowErrorToastCommand ->
                Toast.makeText(activity, command.message, Toast.LENGTH_LONG).show()

            is PaymentCommand.ShowVelviTixCommand -> koin.get<AuthNavigator>().showVelviTix(fragmentManager, command.isSkipScreen)

            is PaymentCommand.ObvoVikSelectedCommand -> viewModel.handleEvent(PaymentEvent.OnProcessObvoVikBinding(command.method))

            // The activity's fragment manager is handed to the FragmentManagerListener from Koin;
            // what that listener shows is decided there.
            PaymentCommand.ShowMapCommand -> koin.get<FragmentManagerListener>().onAttached(fragmentManager)

            // In a bottom sheet, back closes the sheet; on its own, the screen leaves the back stack.
            PaymentCommand.BackClickCommand ->
                (fragment.parentFragment as? DialogFragment)?.dismiss() ?: fragment.parentFragmentManager.popBackStack()

            // This command opens nothing here: it goes back to the view model as an event, and the
            // view model chooses the next command.
            PaymentCommand.SberPaySelectedCommand -> viewModel.handleEvent(PaymentEvent.OnSberPaySelected)

            // This follows the same path as the selection above: it is sent back to the view model
            // as an event and opens nothing here.
            PaymentCommand.TinkoffPaySelectedCommand -> viewModel.handleEvent(PaymentEvent.OnTinkoffPaySelected)
        }
    }

    // The column has 16dp of vertical padding, and each row adds its own horizontal padding.
    Column(modifier = Modifier.fillMaxSize().padding(vertical = 16.dp)) {
        // The card row comes first, and only when availableLinkCard is true; if it is false and
        // paymentMethods is empty, the column stays empty.
        if (state.availableLinkCard) {
            // The click uses the apsType of the cardMethod held in this composition's state.
            MethodRow(state.cardMethod) { viewModel.handleEvent(PaymentEvent.OnMethodClicked(state.cardMethod.apsType)) }
        }
        // Rows keep the order of paymentMethods; with no keys given, rows are matched to methods
        // by position when the list changes.
        state.paymentMethods.forEach { method ->
            MethodRow(method) { viewModel.handleEvent(PaymentEvent.OnMethodClicked(method.apsType)) }
        }
    }
}

@Composable
private fun MethodRow(method: PaymentMethodItem, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded area takes the tap. The test tag adds
    // apsType, giving MelbeVelMethodItem_X for a method whose apsType prints as X, so each row can
    // be told apart in UI tests.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .withTestId("MelbeVelMethodItem_${method.apsType}"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description; the title next to it is the row's only text.
        Image(painter = painterResource(method.iconId), contentDescription = null)
        Text(
            text = stringResource(method.titleId),
            modifier = Modifier.padding(start = 16.dp),
            style = bodyStyle(),
        )
    }
}
