/*
 * Lists the integer resource ids of the text scale, from title0 to caption, in size and
 * line-height pairs. Each val only stores an id fixed at build time. The sp number is read from
 * resources by whoever uses the id.
 */
package typography

import ru.altavan.app.R

/** Integer resource ids of the text sizes and line heights (in sp) the typography styles read. */
object TypographyRes {
    /**
     * These are the same R.integer ids as AppResources.CardItem. Renaming or removing a resource
     * breaks both objects at compile time.
     */
    val title0Size: Int = R.integer.title0Size
    val title0LineHeight: Int = R.integer.title0LineHeight
    val title1Size: Int = R.integer.title1Size
    val title1LineHeight: Int = R.integer.title1LineHeight
    val title2Size: Int = R.integer.title2Size
    val title2LineHeight: Int = R.integer.title2LineHeight
    val title3Size: Int = R.integer.title3Size
    val title3LineHeight: Int = R.integer.title3LineHeight
    val title4Size: Int = R.integer.title4Size
    val title4LineHeight: Int = R.integer.title4LineHeight
    val subtitleSize: Int = R.integer.subtitleSize
    val subtitleLineHeight: Int = R.integer.subtitleLineHeight
    val subtitle2Size: Int = R.integer.subtitle2Size
    val subtitle2LineHeight: Int = R.integer.subtitle2LineHeight
    val bodySize: Int = R.integer.bodySize
    val bodyLineHeight: Int = R.integer.bodyLineHeight
    val body2Size: Int = R.integer.body2Size
    val body2LineHeight: Int = R.integer.body2LineHeight
    val labelSize: Int = R.integer.labelSize
    val labelLineHeight: Int = R.integer.labelLineHeight
    val captionSize: Int = R.integer.captionSize
    val captionLineHeight: Int = R.integer.captionLineHeight
}
