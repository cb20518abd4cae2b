package callbacks

/**
 * Коллбек на изменение enable - флага
 */
fun interface EnabledCallback {
  /**
   * Called with the new value of the enable flag whenever it changes.
   */
  fun onEnabledChanged(isEnabled: Boolean)
}
