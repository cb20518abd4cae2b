package theme

import ru.altavan.app.R

/** The styles the legal sheet sets on its dialog. */
object Styles {
    val bottomSheetDialog: Int = R.style.bottomSheetTheme
}
