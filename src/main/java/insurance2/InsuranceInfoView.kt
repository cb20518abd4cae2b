/*
 * Lays out the insurance sheet as a column: the insurer's features, the toggle button, then close.
 * It changes no state itself. Both buttons only send an InsuranceEvent through onAction, and the
 * sheet shows whatever the next InsuranceInfoState holds.
 */
package insurance2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.ui.buttons.SecondaryButton
import insurance.InsuranceEvent
import insurance.InsuranceInfoState
import insurance3.InsuranceInfoButton
import resources.ResourceIds
import uikit.theme.withTestId

/**
 * The insurance info sheet: the insurer's features, the insurance toggle button (its tap asks to
 * switch insurance to the opposite state) and a close button.
 */
@Composable
fun InsuranceInfoView(state: InsuranceInfoState, onAction: (InsuranceEvent) -> Unit) {
    // The shape applies to the background only, so just the top corners are rounded. The
    // navigation-bar padding keeps the close button above the system bar. The test id lets UI
    // tests find the sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(ColorResources.sheetBackground), RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .navigationBarsPadding()
            .padding(vertical = 16.dp)
            .withTestId("InsuranceInfoView")
    ) {
        // The features show the covered and paid variants according to whether insurance is
        // currently enabled.
        InsuranceInfoFeatures(
            coverage = state.coverage,
            halfCoverage = state.halfCoverage,
            insuranceCompensationFree = state.insuranceCompensationFree,
            insuranceCompensationPaid = state.insuranceCompensationPaid,
            isSet = state.isInsuranceEnabled,
            insuranceBrand = state.insuranceBrand,
        )
        Spacer(Modifier.height(16.dp))
        // The button shows the current cost, the old cost as its subtitle and the discount, in the
        // style of the user's subscription type.
        InsuranceInfoButton(
            modifier = Modifier.padding(horizontal = 20.dp),
            buttonTitle = stringResource(ResourceIds.insuranceTitle),
            insuranceCost = state.cost,
            subtitle = state.insuranceOldCost,
            discount = state.insuranceDiscount,
            subscriptionType = state.subscriptionType,
            enabled = state.isInsuranceEnabled,
            onClick = { onAction(InsuranceEvent.OnChangeInsurance(!state.isInsuranceEnabled)) },
        )
        Spacer(Modifier.height(16.dp))
        // The close button only sends CloseInsurance; dismissing the sheet is left to whoever
        // handles it.
        SecondaryButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            text = stringResource(ResourceIds.close),
            onClick = { onAction(InsuranceEvent.CloseInsurance) },
        )
    }
}
