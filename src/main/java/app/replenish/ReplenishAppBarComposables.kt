/*
 * Keeps the replenish top app bar's title and back icon as composable lambdas stored in fields, so
 * ReplenishAppBar passes the same instances on every call instead of creating new ones.
 */
package app.replenish

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import ui.compose.title3Style

internal object ReplenishAppBarComposables {

    /**
     * Shows the replenish title string centred, in title3Style.
     */
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.replenish_title),
            style = title3Style(),
            textAlign = TextAlign.Center
        )
    }

    /**
     * The icon carries no content description of its own, and the 4 dp start padding shifts it
     * inward.
     */
    val navigationIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp)
        )
    }
}
