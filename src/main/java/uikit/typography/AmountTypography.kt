package uikit.typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import typography.TypographyStyle

/*
 * Styles of the amount entry: the entered amount in the title 2 style, its hints and errors
 * in the caption style. An unspecified color keeps the style's.
 */

@Composable
fun amountTextStyle(color: Color = Color.Unspecified): TextStyle =
    TypographyStyle.title2.copy(color = color.takeOrElse { TypographyStyle.title2.color })

@Composable
fun captionTextStyle(color: Color = Color.Unspecified): TextStyle =
    TypographyStyle.caption.copy(color = color.takeOrElse { TypographyStyle.caption.color })
