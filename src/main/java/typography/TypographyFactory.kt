/*
 * Turns a fixed set of text roles into Compose TextStyle values by pairing a FontFamily with two
 * Android integer resource ids, one for font size and one for line height. Each TypographySpec
 * object holds those three inputs, and toTextStyle reads both integers from the given Context's
 * resources and treats the numbers as sp. TypographyFactory calls toTextStyle once per spec when
 * it is constructed and keeps the results in read-only properties. The styles therefore reflect
 * the resources of the Context passed at construction time.
 */
package typography

import android.content.Context
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.toFontFamily

/**
 * The context is a plain constructor parameter that is not stored, so a factory's styles stay
 * fixed to the resource configuration it was built with.
 */
class TypographyFactory(context: Context) {
    /**
     * Sealed with eleven data object subclasses; fontSize and lineHeight hold resource ids for
     * integer resources, not the sizes themselves.
     */
    sealed class TypographySpec(
        private val fontFamily: FontFamily,
        private val fontSize: Int,
        private val lineHeight: Int,
    ) {
        /**
         * Both values are looked up through the same context, so an id with no matching integer
         * resource fails here with Resources.NotFoundException. For example, if the fontSize id
         * resolves to 14 and the lineHeight id to 20, the style gets 14.sp and 20.sp.
         */
        fun toTextStyle(context: Context): TextStyle {
            // A local extension, visible only inside toTextStyle, that turns the raw integer into
            // an sp unit.
            fun Context.getSp(id: Int) = resources.getInteger(id).sp
            return TextStyle(
                fontFamily = fontFamily,
                fontSize = context.getSp(fontSize),
                lineHeight = context.getSp(lineHeight),
            )
        }
        /**
         * Title0 and Title1 use the tertiary family, while Title2 to Title4 and Label use the
         * quaternary family.
         */
        data object Title0 : TypographySpec(
            fontFamily = FontFamilies.tertiaryFamily.toFontFamily(),
            fontSize = AppResources.CardItem.title0TextSize,
            lineHeight = AppResources.CardItem.title0LineHeight,
        )
        data object Title1 : TypographySpec(
            fontFamily = FontFamilies.tertiaryFamily.toFontFamily(),
            fontSize = AppResources.CardItem.title1TextSize,
            lineHeight = AppResources.CardItem.title1LineHeight,
        )
        data object Title2 : TypographySpec(
            fontFamily = FontFamilies.quaternaryFamily.toFontFamily(),
            fontSize = AppResources.CardItem.title2TextSize,
            lineHeight = AppResources.CardItem.title2LineHeight,
        )
        data object Title3 : TypographySpec(
            fontFamily = FontFamilies.quaternaryFamily.toFontFamily(),
            fontSize = AppResources.CardItem.title3TextSize,
            lineHeight = AppResources.CardItem.title3LineHeight,
        )
        data object Title4 : TypographySpec(
            fontFamily = FontFamilies.quaternaryFamily.toFontFamily(),
            fontSize = AppResources.CardItem.title4TextSize,
            lineHeight = AppResources.CardItem.title4LineHeight,
        )
        data object Subtitle : TypographySpec(
            fontFamily = FontFamilies.secondaryFamily.toFontFamily(),
            fontSize = AppResources.CardItem.subtitleTextSize,
            lineHeight = AppResources.CardItem.subtitleLineHeight,
        )
        data object Subtitle2 : TypographySpec(
            fontFamily = FontFamilies.secondaryFamily.toFontFamily(),
            fontSize = AppResources.CardItem.subtitle2TextSize,
            lineHeight = AppResources.CardItem.subtitle2LineHeight,
        )
        /**
         * Body, Body2 and Caption use the primary family; both subtitles use the secondary family.
         */
        data object Body : TypographySpec(
            fontFamily = FontFamilies.primaryFamily.toFontFamily(),
            fontSize = AppResources.CardItem.bodyTextSize,
            lineHeight = AppResources.CardItem.bodyLineHeight,
        )
        data object Body2 : TypographySpec(
            fontFamily = FontFamilies.primaryFamily.toFontFamily(),
            fontSize = AppResources.CardItem.body2TextSize,
            lineHeight = AppResources.CardItem.body2LineHeight,
        )
        data object Label : TypographySpec(
            fontFamily = FontFamilies.quaternaryFamily.toFontFamily(),
            fontSize = AppResources.CardItem.labelTextSize,
            lineHeight = AppResources.CardItem.labelLineHeight,
        )
        data object Caption : TypographySpec(
            fontFamily = FontFamilies.primaryFamily.toFontFamily(),
            fontSize = AppResources.CardItem.captionTextSize,
            lineHeight = AppResources.CardItem.captionLineHeight,
        )
    }

    /**
     * These properties initialize in declaration order during construction, and each makes two
     * resource lookups, so building one factory makes twenty-two getInteger calls.
     */
    val title0 = TypographySpec.Title0.toTextStyle(context)
    val title1 = TypographySpec.Title1.toTextStyle(context)
    val title2 = TypographySpec.Title2.toTextStyle(context)
    val title3 = TypographySpec.Title3.toTextStyle(context)
    val title4 = TypographySpec.Title4.toTextStyle(context)
    val subtitle = TypographySpec.Subtitle.toTextStyle(context)
    val subtitle2 = TypographySpec.Subtitle2.toTextStyle(context)
    val body = TypographySpec.Body.toTextStyle(context)
    val body2 = TypographySpec.Body2.toTextStyle(context)
    val label = TypographySpec.Label.toTextStyle(context)
    val caption = TypographySpec.Caption.toTextStyle(context)
}
