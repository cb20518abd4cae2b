package app.galmevo.model

import ui.base.LegacyViewModel

/** The web-view sheet shows the page it was opened with; the sheet asks to be dismissed through SheetEffect. */
class GalmeVoViewModel(url: String) : LegacyViewModel<SheetState, SheetEffect, Unit>(SheetState(url = url))

data class SheetState(val url: String? = null)

sealed class SheetEffect {
    data object Dismiss : SheetEffect()
}
