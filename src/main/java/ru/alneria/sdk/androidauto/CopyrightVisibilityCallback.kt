package ru.alneria.sdk.androidauto

/**
 * Скрывает логотип при получении значения true и показывает его при false.
 *
 * @property session Сессия Android Auto.
 */
internal class CopyrightVisibilityCallback(
    private val session: AndroidAutoMapSession,
) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        // The logo shows only while ready is false; true hides it.
        session.copyright.visible = !ready
    }
}
