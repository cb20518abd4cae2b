package typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle

/*
 * The short style names some screens use, on the styles of [TypographyStyle]: L2 a large line
 * (title 3), Label a label, V a button's text (subtitle). An unspecified color keeps the style's.
 */

@Composable
fun typeL2(color: Color = Color.Unspecified): TextStyle =
    TypographyStyle.title3.copy(color = color.takeOrElse { TypographyStyle.title3.color })

@Composable
fun typeLabel(color: Color = Color.Unspecified): TextStyle =
    TypographyStyle.label.copy(color = color.takeOrElse { TypographyStyle.label.color })

@Composable
fun typeV(color: Color = Color.Unspecified): TextStyle =
    TypographyStyle.subtitle.copy(color = color.takeOrElse { TypographyStyle.subtitle.color })
