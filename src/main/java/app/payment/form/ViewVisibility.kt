package app.payment.form

import android.view.View

/** Hides the view and frees its space (the card form's views). */
internal fun View.gone() {
    visibility = View.GONE
}

/** Shows the view. */
internal fun View.visible() {
    visibility = View.VISIBLE
}
