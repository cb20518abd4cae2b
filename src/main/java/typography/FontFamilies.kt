/*
 * Holds four font resources, each fixed to one weight (Normal, Medium, Bold, SemiBold);
 * TypographyStyle wraps each in a FontFamily with toFontFamily to build its text styles.
 */
package typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

object FontFamilies {

    val primaryFamily: Font = Font(
        resId = typography.res.ResIds.FontSizes.primary,
        weight = FontWeight.Normal,
    )
    val secondaryFamily: Font = Font(
        resId = typography.res.ResIds.FontSizes.secondary,
        weight = FontWeight.Medium,
    )
    val tertiaryFamily: Font = Font(
        resId = typography.res.ResIds.FontSizes.tertiary,
        weight = FontWeight.Bold,
    )

    val quaternaryFamily: Font = Font(
        resId = typography.res.ResIds.FontSizes.quaternary,
        weight = FontWeight.SemiBold,
    )

}
