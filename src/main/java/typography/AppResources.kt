/*
 * Exposes the theme and the text-scale resource ids under one object: AppTheme2 is a getter that
 * hands back uikit's AppTheme object on every read, and CardItem renames the integer ids so that
 * each style's text size sits next to its line height.
 */
package typography

import ru.altavan.app.R

/** The resources the typography factory and utils read: integer size ids (CardItem) and the theme. */
object AppResources {
    val AppTheme2: uikit.theme.AppTheme get() = uikit.theme.AppTheme

    /**
     * Each value is an R.integer id, not a size; the number itself has to be read through the
     * app's Resources (for example getInteger). These are the same ids TypographyRes holds under
     * shorter names, so both objects resolve to the same values.
     */
    object CardItem {
        val title0TextSize: Int = R.integer.title0Size
        val title0LineHeight: Int = R.integer.title0LineHeight
        val title1TextSize: Int = R.integer.title1Size
        val title1LineHeight: Int = R.integer.title1LineHeight
        val title2TextSize: Int = R.integer.title2Size
        val title2LineHeight: Int = R.integer.title2LineHeight
        val title3TextSize: Int = R.integer.title3Size
        val title3LineHeight: Int = R.integer.title3LineHeight
        val title4TextSize: Int = R.integer.title4Size
        val title4LineHeight: Int = R.integer.title4LineHeight
        val subtitleTextSize: Int = R.integer.subtitleSize
        val subtitleLineHeight: Int = R.integer.subtitleLineHeight
        val subtitle2TextSize: Int = R.integer.subtitle2Size
        val subtitle2LineHeight: Int = R.integer.subtitle2LineHeight
        val bodyTextSize: Int = R.integer.bodySize
        val bodyLineHeight: Int = R.integer.bodyLineHeight
        val body2TextSize: Int = R.integer.body2Size
        val body2LineHeight: Int = R.integer.body2LineHeight
        val labelTextSize: Int = R.integer.labelSize
        val labelLineHeight: Int = R.integer.labelLineHeight
        val captionTextSize: Int = R.integer.captionSize
        val captionLineHeight: Int = R.integer.captionLineHeight
    }
}
