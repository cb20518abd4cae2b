package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/**
 * Класс для отправки уведомления о появлении новых значений в канале
 */
public class NewValuesNotifier : NativeObject {

    /**
     * Wraps a native handle that already exists. No new native object is created here.
     */
    public constructor(nativePtr: Long) : super(nativePtr)

    /**
     * Отправить уведомление о появлении новых значений канала
     */
    public external fun sendNotification()

    public companion object
}
