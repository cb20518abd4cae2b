package uikit

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The map controls' tokens: the map buttons' background and pressed colours, the divider between
 * them and its thickness.
 */
object MapThemeTokens {
    val colors = Colors()
    val dimens = Dimens()

    class Colors {
        val mapButton = MapButton()
        val strokes = Strokes()

        class MapButton {
            val background: Color = Color(0xFFFFFFFF)
            val pressed: Color = Color(0xFFE0E0E0)
        }

        class Strokes {
            val divider: Color = Color(0xFFBDBDBD)
        }
    }

    class Dimens {
        val lines = Lines()

        class Lines {
            val thin: Dp = 1.dp
        }
    }
}
