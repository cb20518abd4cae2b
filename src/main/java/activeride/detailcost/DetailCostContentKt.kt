/*
 * Lays out the itemised cost rows and a confirm button for the ride detail sheet. Subtitle text is
 * chosen from fixedTariff first. Then the activation, ride and insurance rows are each shown only
 * when their value is present, and the total row is always shown. The button does not close
 * anything itself; it reports CloseButtonClicked through onEvent and leaves the handling to the
 * caller.
 */
package activeride.detailcost

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import androidx.compose.foundation.layout.Arrangement
import activeride.DetailCostEvent
import ru.altavan.feature_main_screen.active_ride_old.api.entity.TariffModel
import typography.TypographyStyle
import ui.compose.BaseButton
import ui.compose.BottomDivider
import ui.compose.SubtitleWithData
import uikit.theme.withTestId

@Composable
fun DetailCostContent(
  modifier: Modifier = Modifier,
  fixedTariff: Boolean,
  activationCost: String?,
  tariffType: TariffModel.TariffType,
  insuranceCost: String?,
  priraLio: String?,
  rentTime: String,
  totalCost: String,
  onEvent: (DetailCostEvent) -> Unit
) {
  // Holds only a resource id, resolved later with stringResource. It is used as the title of the
  // activation row and nowhere else.
  val fixedDetailsSubtitle =
      if (fixedTariff) R.string.detail_cost_fixed_details_subtitle_phrase else
      R.string.detail_cost_fixed_details_subtitle
  // Declared without a value and then assigned in both branches, so it is definitely set before
  // use.
  val ridingOrBookingTariffTitle: String
  if (fixedTariff) {
    // Only fixed tariffs put rentTime into the title. In the non-fixed branch rentTime is ignored
    // completely.
    ridingOrBookingTariffTitle = stringResource(R.string.detail_cost_ride_time_subtitle, rentTime)
  } else {
    ridingOrBookingTariffTitle = stringResource(R.string.detail_cost_ride_time_subtitle_express)
  }
  Column(
    modifier = modifier
      .background(
        color = colorResource(R.color.background_primary),
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
      )
      .padding(top = 32.dp),
    verticalArrangement = Arrangement.SpaceAround
  ) {
    // The 146dp bottom padding leaves a fixed gap between the cost rows and the divider and button
    // below them.
    Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 146.dp)) {
      // The activation row needs both conditions: a TARIFF_PACKAGE tariff hides it even when
      // activationCost is non-null.
      if (tariffType != TariffModel.TariffType.TARIFF_PACKAGE) {
        if (activationCost != null) {
          SubtitleWithData(modifier =
              Modifier.padding(bottom = 12.dp).withTestId("ActiveRideDetailCostActivationText"), title = stringResource(fixedDetailsSubtitle),
              data = activationCost, typographyStyle = TypographyStyle.bodyMedium())
        }
      }
      // This row uses the title chosen from fixedTariff above, with priraLio as its value.
      if (priraLio != null) {
        SubtitleWithData(modifier =
            Modifier.padding(bottom = 12.dp).withTestId("ActiveRideDetailCostRideText"), title = ridingOrBookingTariffTitle, data =
            priraLio, typographyStyle = TypographyStyle.bodyMedium())
      }
      // The insurance row has 24dp of bottom padding instead of 12dp, which gives a larger gap
      // before the total.
      if (insuranceCost != null) {
        SubtitleWithData(modifier =
            Modifier.padding(bottom = 24.dp).withTestId("ActiveRideDetailCostInsurance"), title = stringResource(R.string.insurance),
            data = insuranceCost, typographyStyle = TypographyStyle.bodyMedium())
      }
      // The total is shown unconditionally in labelMedium, unlike the optional rows above, which
      // use bodyMedium.
      SubtitleWithData(modifier = Modifier.withTestId("ActiveRideDetailCostTotalCost"), title =
          stringResource(R.string.total_cost), data = totalCost, typographyStyle =
          TypographyStyle.labelMedium())
    }
    Column {
      BottomDivider()
      BaseButton(modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 16.dp)
          .withTestId("ActiveRideDetailCostGotItButton"), buttonTitle
          = stringResource(R.string.button_got_it), onClick = { onEvent(DetailCostEvent.CloseButtonClicked) },
          buttonColor = R.color.button_primary, textColor = R.color.button_primary_text)
    }
  }
}
