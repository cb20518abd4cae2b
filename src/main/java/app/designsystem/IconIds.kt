package app.designsystem

import ru.altavan.app.R

/** Design-system icon ids the power-bank tariff screen draws. */
object IconIds {
    val Marker: Int = R.drawable.ic_marker
}
