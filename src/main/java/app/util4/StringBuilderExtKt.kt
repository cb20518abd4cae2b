/*
 * Appends one space and returns the same builder for chaining.
 */
package app.util4

internal fun StringBuilder.appendSpace(): StringBuilder {
  append(" ")
  return this
}
