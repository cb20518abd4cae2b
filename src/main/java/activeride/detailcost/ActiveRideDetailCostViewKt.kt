/*
 * Draws the ride cost detail sheet from one ActiveRideDetailCostModel by stacking a header and a
 * content block in a column. The model's fields are split between the two parts. The same onEvent
 * callback goes to both, so events from either part reach one handler.
 */
package activeride.detailcost

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources.R
import androidx.compose.foundation.layout.navigationBarsPadding
import activeride.DetailCostEvent
import ru.altavan.feature_main_screen.active_ride_old.api.entity.TariffModel
import ru.altavan.feature_main_screen.active_ride_old.impl.presentation.detail_cost.ActiveRideDetailCostModel

@Composable
fun ActiveRideDetailCostView(
  modifier: Modifier = Modifier,
  detailCostModel: ActiveRideDetailCostModel,
  onEvent: (DetailCostEvent) -> Unit
) {
  // Only the top two corners are rounded. navigationBarsPadding is applied after the background,
  // so the colour fills the area behind the navigation bar while the children stay above it.
  Column(
    modifier = modifier
        .fillMaxWidth()
        .background(
          color = colorResource(R.color.background_secondary),
          shape = RoundedCornerShape(
            topStart = 24.dp,
            topEnd = 24.dp
          )
        ).navigationBarsPadding()
  ) {
    // Arguments are passed by position, so their order must match the parameter order of
    // DetailCostHeader.
    DetailCostHeader(
      Modifier.fillMaxWidth(),
      detailCostModel.tariffName,
      detailCostModel.tariffType,
      detailCostModel.tariffDescription,
      detailCostModel.cost,
      detailCostModel.discount,
      detailCostModel.bonusText,
      onEvent
    )
    Spacer(modifier = Modifier.height(8.dp))
    // fixedTariff is true only for FIXED_HOURLY and FIXED. For example, TARIFF_PACKAGE gives
    // false, which selects the non-fixed subtitle strings inside DetailCostContent.
    DetailCostContent(
      modifier = Modifier.fillMaxWidth(),
      fixedTariff = detailCostModel.tariffType == TariffModel.TariffType.FIXED_HOURLY || detailCostModel.tariffType == TariffModel.TariffType.FIXED,
      activationCost = detailCostModel.activationCost,
      tariffType = detailCostModel.tariffType,
      insuranceCost = detailCostModel.insuranceCost,
      priraLio = detailCostModel.priraLio,
      rentTime = detailCostModel.rentTime,
      totalCost = detailCostModel.totalCost,
      onEvent = onEvent
    )
  }
}
