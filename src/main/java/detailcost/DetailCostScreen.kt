/*
 * Draws the detail-cost bottom sheet and carries out the one-off actions its view model emits. The
 * screen reads view-model state, shows a header and a content block that both send events back to
 * handleEvent, and passes each emitted TariffSheetAction to handleSideEffect, which either closes
 * the sheet or opens the LorroDor sheet through the injected navigator.
 */
package detailcost

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.navigationBarsPadding
import ui.tariffsheet.TariffSheetAction
import app.tariff.navigation.LorroDorNavigator
import org.koin.compose.koinInject
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorEntryPoint
import uikit.theme.AppTheme

@Composable
fun DetailCostScreen(
    bottomSheet: DetailCostBottomSheet,
    viewModel: DetailCostViewModel,
    lorroDorRouter: LorroDorNavigator = koinInject(),
) {
    val state = viewModel.collectAsState()

    // Only the top corners are rounded, using the theme's large shape, so the column sits flush
    // against the bottom edge; navigationBarsPadding keeps content clear of the system navigation
    // bar.
    Column(
        modifier = Modifier.fillMaxWidth(1f)
                .background(
                    color = AppTheme.colors.sheets.background,
                    shape = AppTheme.dimens.shape.shapeLarge.let { shape ->
                        RoundedCornerShape(
                            topStart = shape,
                            topEnd = shape
                        )
                    }
                ).navigationBarsPadding()
    ) {
        // Header and content get the same state snapshot and the same event sink, so a tap in
        // either part reaches the view model's handleEvent.
        DetailCostHeader(state.value, viewModel::handleEvent)

        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))

        DetailCostContent(
            detailCostState = state.value,
            onEvent = viewModel::handleEvent
        )
    }

    viewModel.collectSideEffect { sideEffect ->
        handleSideEffect(sideEffect, bottomSheet, lorroDorRouter)
    }
}

private fun handleSideEffect(
    sideEffect: TariffSheetAction,
    bottomSheet: DetailCostBottomSheet,
    lorroDorRouter: LorroDorNavigator
) {
    // CloseSheet dismisses the host fragment; ShowLorroDorSheet opens a nested sheet on the host's
    // childFragmentManager, using the city, order and vendor carried by the action and the
    // DETAIL_ACTIVE_RIDE entry point.
    when (sideEffect) {
        TariffSheetAction.CloseSheet -> {
            // dismissAllowingStateLoss still dismisses after the host's state has been saved,
            // where plain dismiss would throw.
            bottomSheet.dismissAllowingStateLoss()
        }

        is TariffSheetAction.ShowLorroDorSheet ->
            lorroDorRouter.showLorroDorSheet(
                fragmentManager = bottomSheet.childFragmentManager,
                argument = LorroDorArgument(
                    rateId = "",
                    transportId = "",
                    cityId = sideEffect.cityId,
                    isCacheEnabled = false,
                    orderId = sideEffect.orderId,
                    entryPoint = LorroDorEntryPoint.DETAIL_ACTIVE_RIDE,
                    vendorId = sideEffect.vendorId,
                )
            )
    }
}
