/*
 * Turns a position into the transformed element at that position, which may be null.
 */
package app.vehiclephoto

class ListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
