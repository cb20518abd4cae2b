package ru.alneria.sdk.map

/**
 * Вызывает все callback'и, переданные в конструктор, если объект не null.
 */
internal class MapViewCallMapObjectCallbacksClosure(
    private val callbacks: List<(RenderedObjectInfo) -> Unit>
) : (RenderedObjectInfo?) -> Unit {
    /**
     * A null result is ignored, so callbacks only ever receive a non-null object, in list order.
     */
    override fun invoke(info: RenderedObjectInfo?) {
        info ?: return
        callbacks.forEach { it(info) }
    }
}
