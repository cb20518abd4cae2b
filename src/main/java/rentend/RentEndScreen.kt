/*
 * Renders a bottom sheet from the view model's state and carries out the view model's effects
 * against the host activity. RentEndScreen collects RentEndState, builds RentEndView from it, and
 * turns each tap into a RentEndAction sent through viewModel.onEvent. Effects come back the other
 * way through handleEffect. ShowTakePhoto queues a one-off subscription refresh, opens the photo
 * step and closes the sheet, while Dismiss only closes it. RentEndView and Content hold no state
 * of their own, so everything they show comes from the state passed down.
 */
package rentEnd

import androidx.compose.ui.Alignment
import androidx.compose.material.Icon
import app.resources.R
import app.theme.unboundedClickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import org.koin.compose.koinInject
import ui.compose.bottomSheetDragger
import ui.compose.title1Style
import ui.transport.RentActionListener
import uikit.theme.withTestId
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import androidx.compose.material.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ru.altavan.feature_rent_end.impl.domain.SubscriptionUpdateWorker
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_rent_end.api.RentEndType

/**
 * vehiclePhotoRouter defaults to the RentActionListener resolved by Koin, so callers pass it only
 * to replace that instance.
 */
@Composable
internal fun RentEndScreen(
    viewModel: RentEndViewModel,
    vehiclePhotoRouter: RentActionListener = koinInject(),
    bottomSheet: RentEndBottomSheet,
) {
    // The cast needs the composable to be hosted in a FragmentActivity, and any other context
    // throws ClassCastException. The activity supplies both the WorkManager context and the
    // fragment manager used in handleEffect.
    val activity = LocalContext.current as FragmentActivity
    // Delegated with by, so each new state from the view model recomposes this screen with fresh
    // values.
    val state by viewModel.collectAsState()

    // The bottom bar button sends OnTakePhotoClicked, and the type row sends OnOpenLockClicked
    // with the type already held in state.
    RentEndView(
        state = state,
        onCloseClick = { viewModel.onEvent(RentEndAction.OnCloseClicked) },
        onRentEndTypeClick = { type -> viewModel.onEvent(RentEndAction.OnOpenLockClicked(type)) },
        onCancelClick = { viewModel.onEvent(RentEndAction.OnTakePhotoClicked) },
    )

    // Effects are handled here, apart from state, so one-off actions such as navigation run once
    // rather than on every recomposition.
    viewModel.collectSideEffect { effect ->
        handleEffect(effect, activity, bottomSheet, vehiclePhotoRouter)
    }
}

/**
 * Both branches end by dismissing bottomSheet, so the sheet is closed after any effect.
 */
private fun handleEffect(
    effect: RentEndEffect,
    activity: FragmentActivity,
    bottomSheet: RentEndBottomSheet,
    vehiclePhotoRouter: RentActionListener,
) {
    // Matching on the sealed RentEndEffect covers both subtypes, so a new subtype needs its own
    // branch here.
    when (effect) {
        is RentEndEffect.ShowTakePhoto -> {
            // The order is ended: the subscription cache is refreshed in the background, once.
            WorkManager.getInstance(activity).enqueue(OneTimeWorkRequest.from(SubscriptionUpdateWorker::class.java))
            // The activity's supportFragmentManager is passed rather than one owned by the sheet,
            // and all five trip values are forwarded unchanged, with transportNumber possibly
            // null.
            vehiclePhotoRouter.showAcquiring(
                activity.supportFragmentManager,
                effect.orderId,
                effect.transportType,
                effect.transportNumber,
                effect.duration,
                effect.distance,
            )
            // Dismissed last, only after the photo step has been requested.
            bottomSheet.dismiss()
        }

        RentEndEffect.Dismiss -> bottomSheet.dismiss()
    }
}

@Composable
private fun RentEndView(
    state: RentEndState,
    onCloseClick: () -> Unit,
    onRentEndTypeClick: (RentEndType) -> Unit,
    onCancelClick: () -> Unit,
) {
    // The outer column rounds only its top corners by 16dp, and statusBarsPadding keeps it below
    // the status bar when the sheet reaches the top.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .background(
                color = colorResource(R.color.sheet_background),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .withTestId("RentEndSheetTestId"),
    ) {
        // Content's callback takes no argument, so the type is read from state at click time.
        Content(
            transportType = state.transportType,
            rentEndType = state.rentEndType,
            onCloseClick = onCloseClick,
            onRentEndTypeClick = { onRentEndTypeClick(state.rentEndType) },
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The button is disabled while isTakePhotoLoading is true, so repeated taps cannot send
        // more OnTakePhotoClicked actions until the state clears the flag.
        BottomBar(
            onTakePhotoClickListener = onCancelClick,
            isEnabled = !state.isTakePhotoLoading,
        )
    }
}

/**
 * Draws an inner card with all four corners rounded by 16dp on top of RentEndView's background,
 * with 20dp side padding and its children centred horizontally.
 */
@Composable
private fun Content(
    transportType: TransportType,
    rentEndType: RentEndType,
    onCloseClick: () -> Unit,
    onRentEndTypeClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.sheet_content_background),
                shape = RoundedCornerShape(16.dp),
            )
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        bottomSheetDragger(
            Modifier.padding(top = 6.dp),
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The full-width Box with TopEnd alignment puts the close icon at the right edge, above
        // the title.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopEnd,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .unboundedClickable(onClick = onCloseClick)
                    .withTestId("RentEndSheetCloseButton"),
            )
        }

        Text(
            text = stringResource(id = R.string.rent_end_title),
            modifier = Modifier.fillMaxWidth(),
            style = title1Style(),
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Taps here call onOpenLockClicked, which RentEndView turns into OnOpenLockClicked
        // carrying the state's rentEndType.
        RentEndTypeContent(
            transportType = transportType,
            rentEndType = rentEndType,
            onOpenLockClicked = onRentEndTypeClick,
        )

        Spacer(modifier = Modifier.height(32.dp))
    }
}
