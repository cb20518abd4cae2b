package app.image2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Target, который подставляет полученный Drawable в ImageView
 * и делает его видимым. При очистке убирает изображение и скрывает ImageView,
 * при ошибке — только скрывает ImageView.
 */
class DrawableImageTarget(
    private val imageView: ImageView
) : CustomTarget<Drawable>() {
    /**
     * The image is only shown once a drawable has arrived, so an empty view takes up no layout
     * space.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        imageView.setImageDrawable(resource)
        imageView.visibility = View.VISIBLE
    }

    /**
     * The old drawable is dropped when the request is cleared, so a recycled view never shows a
     * stale image.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(null)
        imageView.visibility = View.GONE
    }

    /**
     * On error the current drawable is kept and only hidden. The errorDrawable argument is
     * ignored.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        imageView.visibility = View.GONE
    }
}
