/*
 * Shows the image for a non-null resource id; for null it clears the image and sets the view to
 * GONE.
 */
package ru.alneria.sdk.ui

import android.view.View
import android.widget.ImageView

fun ImageView.setResourceAndVisibility(resourceId: Int?) {
    if (resourceId != null) {
        setImageResource(resourceId)
        visibility = View.VISIBLE
    } else {
        setImageBitmap(null)
        visibility = View.GONE
    }
}
