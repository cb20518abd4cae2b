package ru.alneria.sdk.map

/**
 * Описывает данные начала перетаскивания.
 */
public data class DragBeginData(

    val point: ScreenPoint,

    val item: RenderedObject
) {
    /**
     * Empty companion so that extension functions can be attached to the type.
     */
    public companion object
}
