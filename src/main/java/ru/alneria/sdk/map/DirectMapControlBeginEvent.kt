package ru.alneria.sdk.map

/**
 * Класс события, оповещающего об начале прямого управления картой.
 *
 * Данное событие уведомляет, что пользователь начал действие по управлению картой без помощи графического интерфейса.
 * Тип действия можно определить по последнему событию в очереди.
 */
public class DirectMapControlBeginEvent(nativePtr: Long) : Event(nativePtr) {
    /**
     * The no-argument constructor allocates a native event and wraps the pointer it returns.
     */
    public constructor() : this(_constructor())

    public companion object {
        @JvmStatic
        private external fun _constructor(): Long
    }
}
