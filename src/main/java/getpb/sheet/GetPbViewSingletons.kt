/*
 * Holds a fixed composable lambda for the sheet's hint list, built once inside an object so that
 * every use shares the same instance.
 */
package getpb.sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources.DesignIcons
import app.resources.DesignStrings
import ui.theme.widgets.Divider

/**
 * Kept as a val lambda rather than a composable function, so callers pass it or invoke it as
 * content.
 */
object GetPbViewSingletons {
    // Three hint rows separated by dividers
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                DesignIcons.getPbFirstHint,
                DesignStrings.getPbFirstHint,
            )
            Divider()
            Text(
                DesignIcons.getPbSecondHint,
                DesignStrings.getPbSecondHint,
            )
            Divider()
            Text(
                DesignIcons.getPbThirdHint,
                DesignStrings.getPbThirdHint,
            )
        }
    }
}
