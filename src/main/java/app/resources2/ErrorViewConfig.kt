/*
 * Carries the texts and image for an error view; only the title and top button text are required.
 */
package app.resources2

import androidx.annotation.DrawableRes

class ErrorViewConfig(
    val textTitle: String,
    val textDescription: String? = null,
    val buttonTextTop: String,
    val buttonTextBottom: String? = null,
    @DrawableRes val imageResId: Int = R.drawable.ic_exclamation_circle_64
)
