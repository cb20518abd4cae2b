/*
 * Any hyphen anywhere in the value, such as "-20", gives dark orange; any other text gives the
 * primary colour.
 */
package menu.bonuses

import androidx.compose.runtime.Composable
import app.theme2.LegacyColors

@Composable
fun getBonusesTextColor(bonusesValue: String) =
    if (bonusesValue.contains("-")) {
        LegacyColors.darkOrange
    } else {
        LegacyColors.textPrimary
    }
