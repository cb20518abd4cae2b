/*
 * Builds a cost-details panel with rounded top corners. The panel stacks, from top to bottom, an
 * optional promotion banner, an animated list of goals, an optional subscription freeze banner, a
 * payment list, an optional cashback title row and an optional unhold line. DetailCost takes all
 * of its state as parameters and holds none of its own. Its flags and nullable values decide which
 * sections appear. The onEvent callback reaches only GoalComponent, and WelviRexTitle is a private
 * helper used just for the cashback row.
 */
package goal.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cyrovo.CyroVoEvent
import app.cyrovo.PromotionBanner
import app.cyrovo.SubscriptionFreezeBanner
import app.cyrovo.UnHoldItem
import app.resources.IdResources
import resources.ResourceIds
import rent.feedback.PaymentItem
import rent.feedback.PromotionView
import ru.altavan.data_profile.api.entity.response.MyGoalsResponse
import ui.compose.bodyStyle
import ui.compose.contentDivider
import ui.compose.WelviRexIcon

@Composable
internal fun DetailCost(
    paymentList: List<PaymentItem>,
    unHoldText: String?,
    promotion: PromotionView?,
    welviRexTitle: String?,
    isSubscriptionFrozen: Boolean,
    subscriptionFreezeDate: String,
    isSubscriptionFreezeBannerShown: Boolean,
    isCashbackHidden: Boolean,
    isCashbackTitleHidden: Boolean,
    goals: List<MyGoalsResponse.Goal>,
    distance: String,
    distanceUnit: String?,
    isDistanceVisible: Boolean,
    duration: String,
    isDurationVisible: Boolean,
    onEvent: (CyroVoEvent) -> Unit,
) {
    // Only the top corners are rounded. The 20dp horizontal padding applies to every child, so
    // even fillMaxWidth children are inset from the edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(IdResources.idLowerF0),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(
                horizontal = 20.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The freeze banner takes priority over the promotion. While
        // isSubscriptionFreezeBannerShown is true, the promotion stays hidden even if it is
        // non-null.
        if (promotion != null && !isSubscriptionFreezeBannerShown) {
            Spacer(Modifier.height(20.dp))
            PromotionBanner(
                modifier = Modifier.fillMaxWidth(),
                promotionView = promotion
            )
        }

        // AnimatedContent animates between the old and new content whenever the goals list
        // changes. An empty list emits no spacer and an empty column. For example, the first goal
        // sits 12dp + 8dp = 20dp below the section above.
        AnimatedContent(goals, contentAlignment = Alignment.TopCenter, label = "") { goals ->
            if (goals.isNotEmpty()) Spacer(modifier = Modifier.height(12.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                goals.forEach {
                    GoalComponent(
                        modifier = Modifier.padding(top = 8.dp),
                        goal = it,
                        onEvent = onEvent
                    )
                }
            }
        }

        // The freeze banner gets 20dp of space above it. Its trailing 12dp plus the unconditional
        // 12dp below give 24dp of space before the payment list.
        if (isSubscriptionFreezeBannerShown) {
            Spacer(Modifier.height(20.dp))
            SubscriptionFreezeBanner(Modifier.fillMaxWidth(), isSubscriptionFrozen, subscriptionFreezeDate)
            Spacer(Modifier.height(12.dp))
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Qualified because the parameter of the same name shadows the function.
        app.cyrovo.PaymentList(
            paymentList = paymentList,
            isLoading = isDistanceVisible,
            total = distanceUnit,
            distance = distance,
            duration = duration,
            showDistance = isDurationVisible,
        )

        // The divider and title appear only if both hide flags are false and the title is
        // non-null. If any one condition fails, both are omitted.
        if (!isCashbackHidden && !isCashbackTitleHidden && welviRexTitle != null) {
            contentDivider(modifier = Modifier.padding(top = 12.dp))
            WelviRexTitle(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                title = welviRexTitle
            )
        }

        if (unHoldText != null) {
            Spacer(modifier = Modifier.height(12.dp))

            UnHoldItem(unHoldText)
        }

        // This fixed bottom gap is added whether or not the unhold line is shown.
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Lays out the cashback label from string resources, followed by the icon that receives the title
 * as its cashbackValue. The row is left-aligned and vertically centered.
 */
@Composable
private fun WelviRexTitle(
    modifier: Modifier = Modifier,
    title: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(ResourceIds.cashbackLabel),
            style = bodyStyle()
        )
        WelviRexIcon(
            cashbackValue = title
        )
    }
}
