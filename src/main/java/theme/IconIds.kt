package theme

import ru.altavan.app.R

/** Drawable ids of the map buttons' icons (layers, hide transport). */
object IconIds {
    val layers: Int = R.drawable.layers
    val hideTransport: Int = R.drawable.hideTransport
}
