package app.sharedata

import app.screen2.ScreenMode

/** How the pay SDK's session works (ShareDataRepository.getSettings()): the mode it was opened in and whether the loyalty bot is on. */
class SessionSettings {
    var workMode: ScreenMode = ScreenMode.DYNAMIC

    var isBotLoyaltyEnable: Boolean = false
}
