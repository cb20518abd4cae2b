/*
 * Extension that loads any source Glide accepts into this ImageView, with optional sizing, rounded
 * corners, placeholder and error drawables. Options left null are skipped, so Glide's defaults
 * apply to them.
 */
package app.image2

import android.widget.ImageView
import app.resources.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop

// Набор трансформаций: базовая трансформация и, если задан радиус, скругление углов
fun ImageView.loadImage(
    imageSource: Any,
    targetWidthDp: Int? = null,
    targetHeightDp: Int? = null,
    cornerRadiusDp: Int? = null,
    placeHolder: Int? = null,
    error: Int? = null
) {
    // Glide.with(this) ties the request to the view's lifecycle, and into(this) replaces any
    // earlier request on the same view.
    Glide.with(this)
        .load(imageSource)
        .let { request ->
            if (targetWidthDp != null && targetHeightDp != null)
                // A size override is applied only when both width and height are given, and both
                // go through context.dp first. If only one of them is set, the image loads at its
                // natural size.
                request.override(context.dp(targetWidthDp), context.dp(targetHeightDp))
            else request
        }
        .transform(MultiTransformation(listOf(
            CenterCrop(),
            cornerRadiusDp?.let { RoundedCorners(context.dp(it)) }
        ).mapNotNull { it }))
        .let { request -> if (placeHolder != null) request.placeholder(placeHolder) else request }
        .let { request -> if (error != null) request.error(error) else request }
        .into(this)
}
