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

@Composable
fun bodyStyle(
    fontColor: Color = colorResource(IdResources.bodyTextColor),
): TextStyle {
    // Only this style and captionStyle set letterSpacing, to 0.sp; the others leave it
    // unspecified, so it falls back to the spacing of any style they are merged into.
    val textStyle = TextStyle(color = fontColor, fontSize = 17.sp, fontFamily = FontFamily(fontRegular()), letterSpacing = 0.sp, lineHeight = 24.sp)
    return textStyle
}

@Composable
fun body2Style(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 15.sp, fontFamily = FontFamily(fontRegular()), lineHeight = 20.sp)
    return textStyle
}

@Composable
fun body2StyleMedium(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 15.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 20.sp)
    return textStyle
}

@Composable
fun subTitleStyle(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 17.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 22.sp)
    return textStyle
}

@Composable
fun subTitle2Style(
    fontColor: Color = colorResource(IdResources.titleTextColor)
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 15.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 20.sp)
    return textStyle
}

@Composable
fun titleLargeStyle(
    fontColor: Color = colorResource(IdResources.titleTextColor)
): TextStyle {
    // Line height 32.sp is smaller than the 40.sp font size, so lines of wrapped text overlap or
    // clip; raise it before using this style for text that can wrap.
    val textStyle = TextStyle(color = fontColor, fontSize = 40.sp, fontFamily = FontFamily(fontBold()), lineHeight = 32.sp)
    return textStyle
}

@Composable
fun title0Style(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 34.sp, fontFamily = FontFamily(fontBold()), lineHeight = 40.sp)
    return textStyle
}

@Composable
fun title1Style(
    fontColor: Color = colorResource(IdResources.titleTextColor)
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 28.sp, fontFamily = FontFamily(fontBold()), lineHeight = 32.sp)
    return textStyle
}

@Composable
fun title2Style(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 24.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 28.sp)
    return textStyle
}

@Composable
fun title3Style(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 20.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 26.sp)
    return textStyle
}

@Composable
fun title4Style(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 18.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 26.sp)
    return textStyle
}

@Composable
fun topBarTitleStyle(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle = title4Style(fontColor)

@Composable
fun captionStyle(
    fontColor: Color = colorResource(IdResources.captionTextColor),
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 13.sp, fontFamily = FontFamily(fontRegular()), letterSpacing = 0.sp, lineHeight = 18.sp)
    return textStyle
}

/**
 * Returns a SpanStyle rather than a TextStyle, so it carries no lineHeight; line spacing comes
 * from the paragraph style of the text it is applied to.
 */
@Composable
fun captionSpanStyle(
    fontColor: Color = colorResource(IdResources.captionTextColor),
    textDecoration: TextDecoration = TextDecoration.None
): SpanStyle {
    val spanStyle = SpanStyle(color = fontColor, fontSize = 13.sp, fontFamily = FontFamily(fontRegular()), textDecoration = textDecoration)
    return spanStyle
}

@Composable
fun captionRegularStyle(
    fontColor: Color = colorResource(IdResources.captionTextColor)
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 13.sp, fontFamily = FontFamily(fontRegular()), lineHeight = 20.sp)
    return textStyle
}

/**
 * At 11.sp this is the smallest size in the file, and it sets no line height, as a SpanStyle
 * cannot.
 */
@Composable
fun caption3SpanStyle(
    fontColor: Color = colorResource(IdResources.caption3TextColor),
    textDecoration: TextDecoration = TextDecoration.None
): SpanStyle {
    val spanStyle = SpanStyle(color = fontColor, fontSize = 11.sp, fontFamily = FontFamily(fontRegular()), textDecoration = textDecoration)
    return spanStyle
}

/**
 * Same size as captionStyle but medium weight with a tighter 16.sp line height, so mixing the two
 * in one paragraph gives uneven line spacing.
 */
@Composable
fun caption2Style(
    fontColor: Color = colorResource(IdResources.bodyTextColor),
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 13.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 16.sp)
    return textStyle
}

@Composable
fun labelStyle(
    fontColor: Color = colorResource(IdResources.labelTextColor),
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 13.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 20.sp)
    return textStyle
}

/**
 * Uses the regular font at 16.sp despite its name; no separate font family is loaded here.
 */
@Composable
fun sfProDisplay(
    fontColor: Color = colorResource(IdResources.bodyTextColor),
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 16.sp, fontFamily = FontFamily(fontRegular()), lineHeight = 20.sp)
    return textStyle
}

@Composable
fun italicStyle(
    fontColor: Color = colorResource(IdResources.labelTextColor),
): TextStyle {
    // Font size and line height are both 32.sp, so wrapped lines sit with no extra spacing between
    // them.
    val textStyle = TextStyle(color = fontColor, fontSize = 32.sp, fontFamily = FontFamily(fontBoldItalic()), lineHeight = 32.sp)
    return textStyle
}

/**
 * The FontWeight and FontStyle given here tell Compose which face the resource is, so a family
 * holding several faces can pick the right one; they must match the resource file.
 */
@Composable
fun fontBold(): Font {
    val font = Font(DimenResources.boldFont, FontWeight.Bold, FontStyle.Normal)
    return font
}

@Composable
fun fontMedium(): Font {
    val font = Font(DimenResources.mediumFont, FontWeight.Medium, FontStyle.Normal)
    return font
}

@Composable
fun fontRegular(): Font {
    val font = Font(DimenResources.regularFont, FontWeight.Normal, FontStyle.Normal)
    return font
}

/**
 * The single face registered here is italic, so text using it is drawn from this resource instead
 * of a synthesized slant.
 */
@Composable
fun fontBoldItalic(): Font {
    val font = Font(
        DimenResources.boldItalicFont,
        FontWeight.Bold,
        FontStyle.Italic
    )
    return font
}

@Composable
fun buttonTextStyle(
    fontColor: Color = colorResource(IdResources.titleTextColor)
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 17.sp, fontFamily = FontFamily(fontMedium()), lineHeight = 22.sp)
    return textStyle
}

@Composable
fun cardTextStyle(
    fontColor: Color = colorResource(IdResources.bodyTextColor)
): TextStyle {
    val textStyle = TextStyle(color = fontColor, fontSize = 15.sp, fontFamily = FontFamily(fontRegular()), lineHeight = 20.sp)
    return textStyle
}
