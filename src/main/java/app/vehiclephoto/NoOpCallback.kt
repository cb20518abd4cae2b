/*
 * A single shared callback that ignores its argument and always returns null.
 */
package app.vehiclephoto

object NoOpCallback : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
