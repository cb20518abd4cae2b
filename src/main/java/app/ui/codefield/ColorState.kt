package app.ui.codefield

/**
 * Internal: the code field and its colour specs read it.
 */
internal enum class ColorState { UNFOCUSED, FOCUSED, SUCCESS, ERROR }
