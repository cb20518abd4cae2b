/*
 * Holds a reusable icon slot: a drawable tinted with LegacyColors.hardGray and sized to Material
 * 3's standard button icon size.
 */
package cardselect.view

import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.DrawableResources
import app.theme2.LegacyColors

/**
 * The field content is stored as a composable lambda value rather than declared as a function, so
 * it can be passed directly wherever a composable slot parameter is expected.
 */
object CashbackViewComposables {
    /**
     * Icon content of the MTS cashback view.
     */
    val content: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.size(ButtonDefaults.IconSize),
            painter = painterResource(DrawableResources.welviRexIcon),
            contentDescription = null,
            tint = LegacyColors.hardGray()
        )
    }
}
