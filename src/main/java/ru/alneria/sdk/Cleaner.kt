package ru.alneria.sdk

import java.lang.ref.ReferenceQueue

/**
 * Класс Cleaner выполняет действия очистки для объектов, ставших недостижимыми.
 * Фоновый поток вызывает методы clean() для объектов, полученных из очереди сборщика мусора.
 */
class Cleaner {
    /** Список объектов, требующих вызов clean() */
    private val list = CleanableRefList()

    /** Очередь событий сборщика мусора */
    private val queue = ReferenceQueue<Any>()

    /** Фоновый поток для исполнения методов clean() */
    private val thread = Thread(::run).apply {
        // Daemon so this endless loop never keeps the process alive.
        isDaemon = true
        name = "2GIS Cleaner"
        start()
    }

    /** Основной цикл фонового потока */
    private fun run(): Nothing {
        // Never returns; remove() blocks until the collector enqueues a reference.
        while (true) {
            // Получаем следующий объект из очереди
            val obj = queue.remove()
            // Only CleanableRef instances are ever queued here, so the cast holds.
            if (obj != null) {
                // Чистим очередной объект
                val cleanable = obj as Cleanable
                cleanable.clean()
            }
        }
    }

    /**
     * Следить за объектом
     *
     * Возвращает Cleanable, следящий за объектом obj,
     * и зарегистрированный в этом Cleaner вместе с включённым в него действием очистки.
     * Действие выполняется, когда объект становится доступным для сборки.
     *
     * @param obj объект, за которым нужно следить
     * @param action действие очистки
     */
    fun register(obj: Any, action: () -> Unit): Cleanable {
        // The returned reference must stay linked in the list, which it does until clean() runs.
        return CleanableRef(obj, queue, action, list)
    }
}
