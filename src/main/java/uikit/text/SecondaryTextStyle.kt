package uikit.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * The style of secondary (smaller, supporting) text: 14 sp on an 18 sp line, the colour left to
 * the surrounding content colour.
 */
@Composable
fun secondaryTextStyle(): TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
