package app.screen2

/** How the pay SDK's widget shows on the host screen: a pay button or the mini widget. */
enum class WidgetType {
    BUTTON,
    MINI_WIDGET,
}
