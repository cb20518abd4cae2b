/*
 * Treats a null Boolean as false and checks strings for digits.
 */
package app.util4

internal fun Boolean?.safeBoolean(): Boolean = this == true

internal fun String.isDigitsOnly(): Boolean {
  // Needed because \d* alone would also accept "".
  if (this.isEmpty()) return false
  return """\d*""".toRegex().matches(this)
}
