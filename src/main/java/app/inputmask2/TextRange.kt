/*
 * Holds mutable start and end indices, both -1 until they are updated.
 */
package app.inputmask2

class TextRange {
  var start: Int = -1
  var end: Int = -1

  fun start(): Int = start
  fun end(): Int = end
  fun updateStart(index: Int) { start = index }
  fun updateEnd(index: Int) { end = index }
}
