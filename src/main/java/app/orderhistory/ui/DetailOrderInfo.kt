/*
 * Shows the details of one finished trip in a single column. A free trip gets a banner at the top
 * and no insurance section. Every trip gets start and end times, duration and distance. A paid
 * trip gets an insurance card chosen by its provider. Rating photos are added at the end when any
 * exist. The caller supplies all data and callbacks, so the column holds no state of its own apart
 * from its scroll position.
 */
package app.orderhistory.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.util3.DurationFormatter
import orderhistory.detailorder.view.SectionTitle
import orderhistory.detailorder.view.TwoColumnSection
import ru.altavan.data_orders.api.entity.response.InsuranceProviderResponse.InsuranceProvider
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.OrderView
import uikit.theme.withTestId

@Composable
fun DetailOrderInfoContent(
    orderView: OrderView,
    verticalTopSpacer: Boolean,
    verticalBottomSpacer: Boolean,
    onInsuranceClick: () -> Unit,
    insuranceProvider: InsuranceProvider?,
    onImageClicked: (Int) -> Unit,
    ratePhotoList: List<String>?,
) {
    // The metre label is appended after the raw distance value in the distance column.
    val unitOfMeasurement = stringResource(id = R.string.metre)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(R.color.main))
            .verticalScroll(rememberScrollState(), enabled = verticalTopSpacer)
            .withTestId("OrderHistoryInfoButton")
    ) {
        if (orderView.isTripFree) {
            FreeOrderCard()
        }
        SectionTitle(stringResource(R.string.trip_info_title))
        TwoColumnSection(
            stringResource(R.string.start_of_rent),
            stringResource(R.string.end_of_rent),
            orderView.startTime,
            orderView.endTime,
            "OrderHistoryStartTimeTitle",
            "OrderHistoryEndTimeTitle"
        )
        TwoColumnSection(
            stringResource(R.string.trip_duration),
            stringResource(R.string.trip_distance),
            DurationFormatter.formatElapsedMinutes(
                elapsedTime = orderView.tripDurationUnmodified,
                hoursTitle = stringResource(R.string.hours),
                minutesTitle = stringResource(R.string.minutes)
            ),
            "${orderView.distance} $unitOfMeasurement",
            "OrderHistoryInTripTitle",
            "OrderHistoryDistanceTitle"
        )

        // Free trips skip the insurance section entirely, so the free banner and an insurance card
        // never appear together.
        if (!orderView.isTripFree) {
            SectionTitle(stringResource(R.string.insurance))

            // Any provider other than the two named ones, including null, falls back to the
            // default card; the bottom spacer flag and click callback pass through unchanged.
            when (insuranceProvider) {
                InsuranceProvider.Renaissance -> RenaissanceInsuranceOrderCard(verticalBottomSpacer, onInsuranceClick)
                InsuranceProvider.Ingosstrah -> IngosstrahInsuranceOrderCard(verticalBottomSpacer, onInsuranceClick)
                else -> DefaultInsuranceOrderCard(verticalBottomSpacer, onInsuranceClick)
            }
        }

        // The photo card appears only when the list is non-null and has at least one entry.
        if (!ratePhotoList.isNullOrEmpty()) {
            PhotoCard(ratePhotoList, onImageClicked)
        }
    }
}
