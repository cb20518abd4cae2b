/*
 * Names three widget kinds, with Int codes 0 to 2 matching their ordinals.
 */
package ru.alneria.sdk.directory

/**
 * Тип виджета.
 */
public enum class WidgetType(val value: Int) {
    CHECKBOX(0),
    CHECKABLE_ITEM_GROUP(1),
    RANGE(2);

    companion object
}
