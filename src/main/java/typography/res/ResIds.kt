package typography.res

import ru.altavan.app.R

/** Font resource ids the typography's font families are built from. */
object ResIds {
    object FontSizes {
        val primary: Int = R.font.regularFont
        val secondary: Int = R.font.mediumFont
        val tertiary: Int = R.font.boldFont
        val quaternary: Int = R.font.labelFont
    }
}
