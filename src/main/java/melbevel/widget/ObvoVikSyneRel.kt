package melbevel.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import resources.ResourceIds
import app.screen2.SyneRelInitOptions
import app.screen2.PayResultType
import app.elrinia.PaymentEvent
import uikit.theme.AppTheme as AppTheme2
import payment.widget.SyneRelView
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import uikit.theme.withTestId

/**
 * Hosts a SyneRelView below a title and turns its payment results into PaymentEvent calls on
 * onEvent.
 */
@Composable
fun ObvoVikSyneRel(options: SyneRelInitOptions, refreshKey: Boolean, onEvent: (PaymentEvent) -> Unit) {
    // Keeps the created view so the LaunchedEffect can reach it outside the update block; it stays
    // null until update first runs.
    val syneRel = remember { mutableStateOf<SyneRelView?>(null) }
    // Counts LaunchedEffect runs and survives recomposition through remember, so the skip count is
    // not reset.
    val counter = remember { mutableIntStateOf(0) }
    LaunchedEffect(refreshKey) {
        // The first two runs are skipped; later ones re-initialize the widget with the current options.
        if (counter.intValue > 1) {
            syneRel.value?.init(options)
        }
        // Example: the first composition runs with counter 0 (skipped, becomes 1), the first
        // refreshKey change runs with 1 (skipped, becomes 2), and the next change runs with 2 and
        // calls init.
        counter.intValue += 1
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(ResourceIds.mts_pay_mini_widget_title),
            style = AppTheme2.textStyles.title
        )
        Spacer(modifier = Modifier.height(AppTheme2.dimens.spacing.regular))
        AndroidView(
            factory = { SyneRelView(it) },
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = AppTheme2.colors.background.card,
                    shape = AppTheme2.shapes.corners.card,
                )
                .withTestId("MelbeVelMethodMtsWidget"),
            update = {
                it.setChangeButtonColor(AppTheme2.colors.accent.primary.toArgb())
                it.onResult = { result ->
                    when (result.resultType) {
                        // Success emits three events in this order: open the processing screen in
                        // the Process state, report "success", then request a state update.
                        PayResultType.PAY_SUCCESS -> {
                            onEvent(PaymentEvent.OnOpenObvoVikProcessingScreen(ObvoVikBindingState.Process))
                            onEvent(PaymentEvent.OnObvoVikResultReceived("success"))
                            onEvent(PaymentEvent.OnUpdateState)
                        }

                        PayResultType.PAY_ERROR -> {
                            // A missing error or message becomes an empty string rather than null
                            // in the Error state.
                            onEvent(PaymentEvent.OnOpenObvoVikProcessingScreen(ObvoVikBindingState.Error(result.error?.errorMessage.orEmpty())))
                            onEvent(PaymentEvent.OnObvoVikResultReceived("error"))
                        }

                        // Cancel only reports "cancel" and opens no processing screen.
                        PayResultType.PAY_USER_CANCEL -> {
                            onEvent(PaymentEvent.OnObvoVikResultReceived("cancel"))
                        }
                    }
                }
                syneRel.value = it
                it.init(options)
            },
        )
    }
}
