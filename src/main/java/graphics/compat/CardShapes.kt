package graphics.compat

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Card shapes used by the wallet screen's containers. */
object CardShapes {
    /** Square corners: the chips card spans the full width under the app bar. */
    fun default(): Shape = RoundedCornerShape(0.dp)
}
