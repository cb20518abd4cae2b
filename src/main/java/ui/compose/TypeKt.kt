/*
 * Builds the app's shared Compose text styles. Each one pairs a fixed font size, line height and
 * font with a color that defaults to a color resource. Every style function creates a new
 * TextStyle or SpanStyle and wraps one Font from the helpers below in its own single-font
 * FontFamily. The defaults call colorResource, and the helpers are marked Composable, so these
 * functions can only be called during composition. Callers can override only the color, plus the
 * decoration for the span styles.
 */
package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.resources.DimenResources
import app.resources.IdResources

/**
 * Sets letterSpacing to 0.sp explicitly, as captionStyle does. Most styles here leave it
 * unspecified, so merging one with another style lets that style's spacing show through. Example:
 * 17.sp text on 24.sp lines.
 */
@Composable
fun bodyStyle(
    fontColor: Color = colorResource(IdResources.bodyTextColor),
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 17.sp, fontFamily = FontFamily(fontRegular()), letterSpacing = 0.sp, lineHeight = 24.sp)
}

@Composable
fun body2Style(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 15.sp, fontFamily = FontFamily(fontRegular()), lineHeight = 20.sp)
}

@Composable
fun body2StyleMedium(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 15.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 20.sp)
}

@Composable
fun subTitleStyle(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 17.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 22.sp)
}

/**
 * Same size, line height and medium font as body2StyleMedium; the only difference is the default
 * title color.
 */
@Composable
fun subTitle2Style(
    fontColor: Color = colorResource(IdResources.titleTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 15.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 20.sp)
}

/**
 * Uses the bold font at 40.sp with a 32.sp line height.
 */
@Composable
fun titleLargeStyle(
    fontColor: Color = colorResource(IdResources.titleTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 40.sp, fontFamily = FontFamily(fontBold()), lineHeight = 32.sp)
}

/**
 * Defaults to the body color, while title1Style and titleLargeStyle default to the title color.
 */
@Composable
fun title0Style(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 34.sp, fontFamily = FontFamily(fontBold()), lineHeight = 40.sp)
}

@Composable
fun title1Style(
    fontColor: Color = colorResource(IdResources.titleTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 28.sp, fontFamily = FontFamily(fontBold()), lineHeight = 32.sp)
}

@Composable
fun title2Style(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 24.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 28.sp)
}

@Composable
fun title3Style(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 20.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 26.sp)
}

@Composable
fun title4Style(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 18.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 26.sp)
}

/**
 * Delegates to title4Style, so any change there also changes top-bar titles. Its default color is
 * the same as title4Style's own default.
 */
@Composable
fun topBarTitleStyle(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle = title4Style(fontColor)

@Composable
fun captionStyle(
    fontColor: Color = colorResource(IdResources.captionTextColor),
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 13.sp, fontFamily = FontFamily(fontRegular()), letterSpacing = 0.sp, lineHeight = 18.sp)
}

/**
 * SpanStyle holds only character-level attributes, so unlike captionStyle it has no line height.
 * Inside an AnnotatedString, the paragraph's style supplies the line height. The decoration
 * defaults to None and can be overridden, for example to underline one span.
 */
@Composable
fun captionSpanStyle(
    fontColor: Color = colorResource(IdResources.captionTextColor),
    textDecoration: TextDecoration = TextDecoration.None
): SpanStyle {
    return SpanStyle(color = fontColor, fontSize = 13.sp, fontFamily = FontFamily(fontRegular()), textDecoration = textDecoration)
}

/**
 * Differs from captionStyle only by its 20.sp line height and by leaving letter spacing
 * unspecified.
 */
@Composable
fun captionRegularStyle(
    fontColor: Color = colorResource(IdResources.captionTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 13.sp, fontFamily = FontFamily(fontRegular()), lineHeight = 20.sp)
}

/**
 * Like captionSpanStyle but smaller (11.sp), and it defaults to the caption3 color resource.
 */
@Composable
fun caption3SpanStyle(
    fontColor: Color = colorResource(IdResources.caption3TextColor),
    textDecoration: TextDecoration = TextDecoration.None
): SpanStyle {
    return SpanStyle(color = fontColor, fontSize = 11.sp, fontFamily = FontFamily(fontRegular()), textDecoration = textDecoration)
}

@Composable
fun caption2Style(
    fontColor: Color = colorResource(IdResources.bodyTextColor),
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 13.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 16.sp)
}

@Composable
fun labelStyle(
    fontColor: Color = colorResource(IdResources.labelTextColor),
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 13.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 20.sp)
}

/**
 * Uses the regular font at 16.sp on 20.sp lines.
 */
@Composable
fun sfProDisplay(
    fontColor: Color = colorResource(IdResources.bodyTextColor),
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 16.sp, fontFamily = FontFamily(fontRegular()), lineHeight = 20.sp)
}

/**
 * The only style that uses fontBoldItalic; its size and line height are both 32.sp.
 */
@Composable
fun italicStyle(
    fontColor: Color = colorResource(IdResources.labelTextColor),
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 32.sp, fontFamily = FontFamily(fontBoldItalic()), lineHeight = 32.sp)
}

/**
 * Each font helper pairs a resource id from DimenResources with a declared weight and style.
 * Compose uses these values to match requests against the family and to decide whether to
 * synthesize a different weight.
 */
@Composable
fun fontBold(): Font {
    return Font(DimenResources.boldFont, FontWeight.Bold, FontStyle.Normal)
}

@Composable
fun fontMedium(): Font {
    return Font(DimenResources.mediumFont, FontWeight.Medium, FontStyle.Normal)
}

@Composable
fun fontRegular(): Font {
    return Font(DimenResources.regularFont, FontWeight.Normal, FontStyle.Normal)
}

/**
 * Declared as Bold plus Italic, so a family built from it reports an italic bold face rather than
 * a synthesized slant.
 */
@Composable
fun fontBoldItalic(): Font {
    return Font(
        DimenResources.boldItalicFont,
        FontWeight.Bold,
        FontStyle.Italic
    )
}

/**
 * Same size, line height and medium font as subTitleStyle, but it defaults to the title color
 * instead of the body color.
 */
@Composable
fun buttonTextStyle(
    fontColor: Color = colorResource(IdResources.titleTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 17.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 22.sp)
}

/**
 * Matches body2Style exactly, including its body-color default, so a change to one does not carry
 * over to the other.
 */
@Composable
fun cardTextStyle(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    return TextStyle(color = fontColor, fontSize = 15.sp, fontFamily = FontFamily(fontRegular()), lineHeight = 20.sp)
}
