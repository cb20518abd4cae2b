package app.image2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import D4.c_2
import E4.b_2

/**
 * Target, который подставляет полученный Drawable в ImageView
 * и делает его видимым. При очистке убирает изображение и скрывает ImageView,
 * при ошибке — только скрывает ImageView.
 */
class DrawableImageTarget(
    private val imageView: ImageView
) : c_2<Drawable>() {
    /**
     * The image is only shown once a drawable has arrived, so an empty view takes up no layout
     * space.
     */
    override fun a(resource: Drawable, transition: b_2<in Drawable>?) {
        imageView.setImageDrawable(resource)
        imageView.visibility = View.VISIBLE
    }

    /**
     * The old drawable is dropped when the request is cleared, so a recycled view never shows a
     * stale image.
     */
    override fun d(placeholder: Drawable?) {
        imageView.setImageDrawable(null)
        imageView.visibility = View.GONE
    }

    /**
     * On error the current drawable is kept and only hidden. The errorDrawable argument is
     * ignored.
     */
    override fun g(errorDrawable: Drawable?) {
        imageView.visibility = View.GONE
    }
}
