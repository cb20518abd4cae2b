package app.screen2

/** The label of the pay SDK's main button. */
enum class ButtonType {
    CONTINUE,
}
