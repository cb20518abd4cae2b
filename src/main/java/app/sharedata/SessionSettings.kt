package app.sharedata

import app.screen2.ScreenMode
import app.screen2.WidgetType

/** How the pay SDK's session works (ShareDataRepository.getSettings()): the mode it was opened in, the widget it shows (callers also read it as widgetState.widgetType), whether the loyalty bot is on and whether only BNPL tools are offered and whether the result screen offers a call to support. */
class SessionSettings {
    var workMode: ScreenMode = ScreenMode.DYNAMIC

    var isBotLoyaltyEnable: Boolean = false

    var isBnplOnly: Boolean = false

    var widgetType: WidgetType = WidgetType.BUTTON

    var isCallSupportAvailable: Boolean = false
}
