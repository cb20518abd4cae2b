/*
 * Builds Compose text styles from a font family plus integer resources for size and line height,
 * read through the current Context when a style is requested. Each private data object fixes one
 * family and one resource pair. The companion exposes one composable getter per object, and alias
 * functions and properties map other style names onto those getters. Every read builds a new
 * TextStyle, and nothing is cached.
 */
package typography

import android.content.Context
import androidx.annotation.IntegerRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.unit.sp

/**
 * All subclasses are private, so callers reach styles only through the companion.
 */
@Deprecated("используем DesignSystem.typography")
sealed class TypographyStyle(
    private val fontFamily: FontFamily,
    @IntegerRes private val sizeRes: Int,
    @IntegerRes private val lineHeightRes: Int,
) {

    /**
     * Reads both integers as whole sp values: a size resource of 16 and a line height of 24 give
     * 16.sp text on 24.sp lines. fontWeight is left unset, so the weight comes only from the
     * single Font in the family. getInteger throws if an id does not name an integer resource.
     */
    protected fun createTextStyle(context: Context): TextStyle {
        return TextStyle(
            fontSize = context.resources.getInteger(sizeRes).sp,
            fontFamily = fontFamily,
            lineHeight = context.resources.getInteger(lineHeightRes).sp,
        )
    }

    /**
     * Title0 and Title1 share the Bold font and differ only in their resource pair.
     */
    private data object Title0 : TypographyStyle(
        fontFamily = FontFamilies.tertiaryFamily.toFontFamily(),
        sizeRes = TypographyRes.title0Size,
        lineHeightRes = TypographyRes.title0LineHeight,
    )

    private data object Title1 : TypographyStyle(
        fontFamily = FontFamilies.tertiaryFamily.toFontFamily(),
        sizeRes = TypographyRes.title1Size,
        lineHeightRes = TypographyRes.title1LineHeight,
    )

    /**
     * Title2, Title3, Title4 and Label all use the SemiBold font.
     */
    private data object Title2 : TypographyStyle(
        fontFamily = FontFamilies.quaternaryFamily.toFontFamily(),
        sizeRes = TypographyRes.title2Size,
        lineHeightRes = TypographyRes.title2LineHeight,
    )

    private data object Title3 : TypographyStyle(
        fontFamily = FontFamilies.quaternaryFamily.toFontFamily(),
        sizeRes = TypographyRes.title3Size,
        lineHeightRes = TypographyRes.title3LineHeight,
    )

    private data object Title4 : TypographyStyle(
        fontFamily = FontFamilies.quaternaryFamily.toFontFamily(),
        sizeRes = TypographyRes.title4Size,
        lineHeightRes = TypographyRes.title4LineHeight,
    )

    /**
     * Subtitle and Subtitle2 use the Medium font.
     */
    private data object Subtitle : TypographyStyle(
        fontFamily = FontFamilies.secondaryFamily.toFontFamily(),
        sizeRes = TypographyRes.subtitleSize,
        lineHeightRes = TypographyRes.subtitleLineHeight,
    )

    private data object Subtitle2 : TypographyStyle(
        fontFamily = FontFamilies.secondaryFamily.toFontFamily(),
        sizeRes = TypographyRes.subtitle2Size,
        lineHeightRes = TypographyRes.subtitle2LineHeight,
    )

    /**
     * Body, Body2 and Caption use the Normal font.
     */
    private data object Body : TypographyStyle(
        fontFamily = FontFamilies.primaryFamily.toFontFamily(),
        sizeRes = TypographyRes.bodySize,
        lineHeightRes = TypographyRes.bodyLineHeight,
    )

    private data object Body2 : TypographyStyle(
        fontFamily = FontFamilies.primaryFamily.toFontFamily(),
        sizeRes = TypographyRes.body2Size,
        lineHeightRes = TypographyRes.body2LineHeight,
    )

    private data object Label : TypographyStyle(
        fontFamily = FontFamilies.quaternaryFamily.toFontFamily(),
        sizeRes = TypographyRes.labelSize,
        lineHeightRes = TypographyRes.labelLineHeight,
    )

    private data object Caption : TypographyStyle(
        fontFamily = FontFamilies.primaryFamily.toFontFamily(),
        sizeRes = TypographyRes.captionSize,
        lineHeightRes = TypographyRes.captionLineHeight,
    )

    companion object {

        // Each getter reads LocalContext.current, so it can only be read during composition. It
        // reads the resources again on every call, so the values come from that context's current
        // configuration.
        val title0: TextStyle
            @Composable
            get() {
                return Title0.createTextStyle(LocalContext.current)
            }

        val title1: TextStyle
            @Composable
            get() {
                return Title1.createTextStyle(LocalContext.current)
            }

        val title2: TextStyle
            @Composable
            get() {
                return Title2.createTextStyle(LocalContext.current)
            }

        val title3: TextStyle
            @Composable
            get() {
                return Title3.createTextStyle(LocalContext.current)
            }

        val title4: TextStyle
            @Composable
            get() {
                return Title4.createTextStyle(LocalContext.current)
            }

        val subtitle: TextStyle
            @Composable
            get() {
                return Subtitle.createTextStyle(LocalContext.current)
            }

        val subtitle2: TextStyle
            @Composable
            get() {
                return Subtitle2.createTextStyle(LocalContext.current)
            }

        val body: TextStyle
            @Composable
            get() {
                return Body.createTextStyle(LocalContext.current)
            }

        val body2: TextStyle
            @Composable
            get() {
                return Body2.createTextStyle(LocalContext.current)
            }

        val label: TextStyle
            @Composable
            get() {
                return Label.createTextStyle(LocalContext.current)
            }

        val caption: TextStyle
            @Composable
            get() {
                return Caption.createTextStyle(LocalContext.current)
            }


        /** The names some screens call the styles by, as functions. */
        @Composable fun body(): TextStyle = body
        // The @JvmName here and on getCaption is needed because the body and caption property
        // getters already compile to getBody and getCaption. Without it, these functions would
        // clash with them on the JVM.
        @JvmName("getBodyFunction") @Composable fun getBody(): TextStyle = body
        @Composable fun bodyText(): TextStyle = body
        // bodyMedium maps to body2, not body.
        @Composable fun bodyMedium(): TextStyle = body2
        @Composable fun caption(): TextStyle = caption
        @JvmName("getCaptionFunction") @Composable fun getCaption(): TextStyle = caption
        // smallStyle maps to label, the SemiBold style.
        @Composable fun smallStyle(): TextStyle = label
        // title, titleStyle and headerStyle all return the same title3 style.
        @Composable fun title(): TextStyle = title3
        @Composable fun titleStyle(): TextStyle = title3
        @Composable fun headerStyle(): TextStyle = title3
        // Amounts use title2, one step above the title aliases.
        @Composable fun amountTextStyle(): TextStyle = title2
        // Button text uses subtitle, the Medium font.
        @Composable fun buttonTextStyle(): TextStyle = subtitle
        @Composable fun descriptionStyle(): TextStyle = body2
        @Composable fun descriptionTextStyle(): TextStyle = body2
        @Composable fun captionTextStyle(): TextStyle = caption
        // headline maps to subtitle, heading1 to title1 and heading5 to title4, so the heading
        // numbers do not match the title numbers.
        val headline: TextStyle @Composable get() = subtitle
        val heading1: TextStyle @Composable get() = title1
        val heading5: TextStyle @Composable get() = title4
        val caption1: TextStyle @Composable get() = caption
        val body1: TextStyle @Composable get() = body
        @Composable fun captionStyle(): TextStyle = caption
        // Starts from subtitle's Medium font and line height, then overrides the size to 14.sp and
        // sets Bold weight. The line height still comes from the subtitle resource.
        @Composable fun getTitleBold14(): TextStyle = subtitle.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // sectionTitle is another title3 alias, and itemTitle is another body alias.
        @Composable fun sectionTitle(): TextStyle = title3
        @Composable fun itemTitle(): TextStyle = body
    }

}
