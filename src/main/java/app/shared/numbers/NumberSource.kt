package app.shared.numbers

/**
 * A source for our number.
 */
fun interface NumberSource {
    /**
     * Returns a single Int on each call; the interface states no range or caching rule.
     */
    fun getNumber(): Int
}
