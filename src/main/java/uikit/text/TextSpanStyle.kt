package uikit.text

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * The span style of running text inside an annotated string (14 sp, like the secondary text
 * style), with an optional decoration such as the underline of a link.
 */
fun textSpanStyle(textDecoration: TextDecoration? = null): SpanStyle =
    SpanStyle(fontSize = 14.sp, textDecoration = textDecoration)
