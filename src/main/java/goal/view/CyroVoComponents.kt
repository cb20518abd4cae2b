/*
 * Builds the feedback sheet shown after a rental: a loading placeholder, and the main view that
 * holds either free-trip reason selection or vehicle rating plus cost details, with a send bar on
 * top of it. CyroVoView keeps no state of its own besides scroll position. Every value comes in as
 * a parameter, and every user action goes back out through onReasonClickListener,
 * onSendClickListener or onEvent. The Box aligns children at BottomCenter, so BottomBar is drawn
 * over the end of the content Column. The Column's 88dp bottom padding leaves room for it.
 */
package goal.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import resources.ResourceIds
import app.theme2.LegacyColors
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import rent.feedback.AvailableOption
import rent.feedback.OverallRating
import rent.feedback.PaymentItem
import rent.feedback.PromotionView
import rent.feedback.RentRating
import app.cyrovo.CyroVoEvent
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_profile.api.entity.response.MyGoalsResponse
import ru.altavan.feature_rent_rate.api.SurveyCauseModel
import ui.compose.defaultButton
import ui.compose.connection
import uikit.theme.withTestId

/**
 * Send bar pinned under the sheet content; the caller passes isFreeTrip as isEnabled.
 */
@Composable
private fun BottomBar(isEnabled: Boolean, onClick: () -> Unit) {
    // isEnabled only picks the label resource and is not passed to defaultButton, so onClick is
    // wired the same way in both cases. For example, a free trip gives sendEnabled and a paid trip
    // gives sendDisabled.
    val text = when(isEnabled) {
        true -> ResourceIds.sendEnabled
        false -> ResourceIds.sendDisabled
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LegacyColors.hardGray),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A 1dp tinted divider that separates the bar from the content scrolling behind it.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(color = LegacyColors.primaryTint)
        )
        // The test id lets UI tests find the send button whatever its label is.
        defaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
                .withTestId("CyroVoSendButton"),
            text = stringResource(text),
            onClick = onClick
        )
    }
}

@Composable
fun Loading() {
    // Modifier order matters here. statusBarsPadding comes before background, so the coloured
    // rounded area starts below the status bar inset. navigationBarsPadding comes after it, so it
    // only shrinks the area inside the background.
    Column(
        modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp).statusBarsPadding().background(
                color = colorResource(IdResources.loadingBackground),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ).navigationBarsPadding().withTestId("CyroVoLoading"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The indicator is indeterminate and has no timeout of its own; the caller decides when to
        // replace Loading.
        CircularProgressIndicator()
    }
}

/**
 * Stateless sheet: isFreeTrip chooses which content branch is shown and also feeds BottomBar, and
 * all selections and ratings are read from the arguments.
 */
@Composable
fun CyroVoView(
    reasons: List<SurveyCauseModel>,
    selectedReasons: List<String>,
    onReasonClickListener: (SurveyCauseModel) -> Unit,
    onSendClickListener: () -> Unit,
    isFreeTrip: Boolean,
    ratings: List<RentRating>,
    overallRating: OverallRating?,
    options: List<AvailableOption>,
    selectedOptions: Map<OverallRating, List<AvailableOption>>,
    comment: String?,
    paymentList: List<PaymentItem>,
    totalPrice: String?,
    promotion: PromotionView?,
    promoText: String?,
    hasSubscription: Boolean,
    hasBonus: Boolean,
    subscriptionFreezeDate: String,
    isFrozen: Boolean,
    hasDiscount: Boolean,
    goals: List<MyGoalsResponse.Goal>,
    distance: String,
    duration: String,
    cashback: String?,
    isWelviRex: Boolean,
    transportType: TransportType,
    isSupportEnabled: Boolean,
    onEvent: (CyroVoEvent) -> Unit
) {
    // Clipping comes first, so everything inside gets rounded top corners. imePadding lifts the
    // content above the keyboard while it is open. Scroll events from the inner verticalScroll are
    // routed through connection().
    Surface(
        modifier = Modifier.clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)).statusBarsPadding().background(colorResource(IdResources.screenBackground)).navigationBarsPadding().imePadding()
            .nestedScroll(connection = connection())
            .withTestId("CyroVoScreen"),
        content = {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.BottomCenter
        ) {
            // The bottom padding keeps the last content from staying hidden under BottomBar, which
            // overlaps this Column inside the Box.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = LegacyColors.primaryLight,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
                    .padding(bottom = 88.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only the paid branch is wrapped in verticalScroll; FreeTrip is placed directly
                // in the Column.
                when(isFreeTrip) {
                    true -> {
                        FreeTrip(
                            reasons,
                            selectedReasons,
                            onReasonClickListener
                        )
                    }

                    // rememberScrollState keeps the scroll offset across recompositions while
                    // isFreeTrip stays false.
                    false -> Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The selected options are keyed by OverallRating, so each overall rating
                        // keeps its own list of picks.
                        VehicleRate(
                            ratings,
                            transportType,
                            overallRating,
                            options,
                            selectedOptions,
                            comment,
                            onEvent
                        )
                        // Padding is applied before clip and background, so of the 30dp height
                        // only the top 22dp is drawn gray with rounded bottom corners. The last
                        // 8dp shows the primaryLight background as a gap before DetailCost.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(30.dp)
                                .padding(bottom = 8.dp)
                                .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))
                                .background(LegacyColors.hardGray)
                        )
                        // DetailCost takes its arguments positionally and in a different order
                        // from this function's parameters (hasBonus comes after hasDiscount, and
                        // duration comes after isWelviRex). Several of them share a type, so a
                        // swap here would still compile.
                        DetailCost(
                            paymentList,
                            totalPrice,
                            promotion,
                            promoText,
                            hasSubscription,
                            subscriptionFreezeDate,
                            isFrozen,
                            hasDiscount,
                            hasBonus,
                            goals,
                            distance,
                            cashback,
                            isWelviRex,
                            duration,
                            isSupportEnabled,
                            onEvent
                        )
                    }
                }
            }
            // Drawn after the Column in the same BottomCenter Box, so it sits on top of the
            // content.
            BottomBar(isFreeTrip, onSendClickListener)
        }
    })
}
