/*
 * Shows a list of Pix payments as a horizontally swipeable pager, one page per payment, with a row
 * of bar indicators above it and a footer below. A single pager state drives both parts: its page
 * count comes from the list size, and its current page picks which bar gets the selected color.
 * Each bar's width is derived from the screen width, so the bars together fill the screen minus
 * margins and gaps. Copy clicks from each payment item go straight to the caller's onCopyClick.
 */
package pix.payment.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import pix.payment.footer.PaymentsFooter
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.PixPayment

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PixPaymentsView(
    payments: List<PixPayment>,
    onCopyClick: (value: String) -> Unit
) {
    // The page count is read from the lambda, so the pager follows the list size when payments
    // changes, while the remembered state keeps the current page across recompositions.
    val pagerState = rememberPagerState { payments.size }
    // Total width of the 4dp gaps between n bars, which is n - 1 gaps; for example, 2 payments
    // give 4.
    val spacerSize = (payments.size - 1) * 4
    // Width of one indicator. For example, a 360dp screen with 3 payments gives a spacer size of
    // 8, so the width is (360 - 68) / 3, about 97.3dp.
    val screenWidth =
        with(LocalConfiguration.current) { (screenWidthDp.dp - (60.dp + spacerSize.dp)) / payments.size }
    Column(
        modifier = Modifier
            .background(colorResource(ResourceIds.IdResources.paymentsBackground))
            .padding(bottom = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Overscroll effect is disabled for the indicators and the pager
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // A single payment gets no indicator row, only the pager.
            if (payments.size > 1) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One bar per page, taken from the pager state so the bars always match the
                    // number of pages.
                    repeat(pagerState.pageCount) {
                        // currentPage changes as the user swipes, which recomposes this row and
                        // moves the highlight to the new page.
                        val isSelected = pagerState.currentPage == it
                        val backgroundColor = if (isSelected) {
                            colorResource(ResourceIds.IdResources.indicatorSelected)
                        } else {
                            colorResource(ResourceIds.IdResources.indicatorUnselected)
                        }
                        Box(
                            modifier = Modifier
                                .size(screenWidth, 6.dp)
                                .background(
                                    color = backgroundColor,
                                    shape = RoundedCornerShape(50.dp)
                                )
                        )
                        // This spacer follows every bar, including the last one.
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))
            // The page lambda receives the page index, which is used below to pick the matching
            // payment.
            HorizontalPager(state = pagerState) {
                if (payments.isNotEmpty()) {
                    // The item gets the fields of the payment at this page index, and its copy
                    // callback is passed through unchanged.
                    PixPaymentItem(
                        amount = payments[it].amount,
                        pixTimerText = payments[it].pixTimerText,
                        pixCountdownProgress = payments[it].pixCountdownProgress,
                        pixLink = payments[it].pixLink,
                        onCopyClick = onCopyClick
                    )
                }
            }
        }
        // Inside the Column, the footer sits below the pager and shares its background and bottom
        // padding.
        PaymentsFooter()
    }
}
