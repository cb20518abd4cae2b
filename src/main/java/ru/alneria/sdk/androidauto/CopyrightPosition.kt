package ru.alneria.sdk.androidauto

/**
 * Расположение логотипа.
 *
 * @property gravity Выравнивание логотипа.
 * @property margins Отступы логотипа от краев экрана.
 */
data class CopyrightPosition(
    val gravity: Int, val margins: CopyrightMargins
)
