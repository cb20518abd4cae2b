package app.image2

import android.widget.ImageView
import app.resources.dp
import com.bumptech.glide.Glide
import k4.g_2
import t4.D_2
import t4.j_2

// Набор трансформаций: базовая трансформация и, если задан радиус, скругление углов
fun ImageView.loadImage(
    imageSource: Any,
    targetWidthDp: Int? = null,
    targetHeightDp: Int? = null,
    cornerRadiusDp: Int? = null,
    placeHolder: Int? = null,
    error: Int? = null
) {
    // The size override applies only when both width and height are given. Dp values are converted
    // to pixels, for example 24 dp at density 2 becomes 48 px.
    Glide.with(this)
        .load(imageSource)
        .let { request ->
            if (targetWidthDp != null && targetHeightDp != null)
                // Setting only one of the two dimensions has no effect.
                request.override(context.dp(targetWidthDp), context.dp(targetHeightDp))
            else request
        }
        .f0(g_2(listOf(
            j_2(),
            cornerRadiusDp?.let { D_2(context.dp(it)) }
        ).mapNotNull { it }))
        .let { request -> if (placeHolder != null) request.U(placeHolder) else request }
        .let { request -> if (error != null) request.U(error) else request }
        .into(this)
}
