package ru.alneria.sdk.androidauto

/**
 * Отступы с каждой из сторон от краев экрана.
 *
 * @property left Отступ от левого края экрана.
 * @property top Отступ от верхнего края экрана.
 * @property right Отступ от правого края экрана.
 * @property bottom Отступ от нижнего края экрана.
 */
data class CopyrightMargins(
    val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0
)
