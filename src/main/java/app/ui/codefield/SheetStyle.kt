package app.ui.codefield

/**
 * Состояния кнопок [PrimaryButton] и [SecondaryButton].
 */
enum class SheetStyle { DEFAULT, MUTED, LOADING }
