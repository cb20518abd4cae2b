package ru.alneria.sdk.map

import ru.alneria.sdk.Duration

/**
 * Класс события, оповещающего об окончании прямого управления картой.
 *
 * Данное событие уведомляет, что пользователь завершил действие по управлению картой без помощи графического интерфейса.
 * Тип действия можно определить по последнему событию в очереди.
 */
public class DirectMapControlEndEvent(nativePtr: Long) : InputEvent(nativePtr) {
    /**
     * The timestamp is handed to native code, which returns the pointer this input event wraps.
     */
    public constructor(timestamp: Duration) : this(_constructor(timestamp))

    public companion object {
        @JvmStatic
        private external fun _constructor(timestamp: Duration): Long
    }
}
