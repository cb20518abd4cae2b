package ru.alneria.sdk

import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue

/** Объект очистки, вызывающий указанное действие */
class CleanableRef(
    /** Объект, управляемый сборщиком мусора */
    obj: Any,

    /** Очередь уведомлений */
    queue: ReferenceQueue<Any>,

    /** Действие очистки */
    private val action: () -> Unit,

    /** Список объектов, требующих вызов clean() */
    private val list: CleanableRefList
) : PhantomReference<Any>(obj, queue), Cleanable {
    /** Следующий объект в списке CleanableRefList */
    var next: CleanableRef? = null

    /** Предыдущий объект в списке CleanableRefList */
    var prev: CleanableRef? = null

    /**
     * Регистрируем созданный объект в списке.
     * После регистрации сборщик мусора будет следить за указанным объектом.
     * Это значит, что события сборщика нужно будет обрабатывать с помощью очереди Cleaner.queue
     */
    init {
        // Registering keeps this reference reachable; without it the reference could be collected
        // before it is enqueued.
        list.add(this)
    }

    /** Если объект был удалён из списка, выполняем указанное действие */
    override fun clean() {
        // Removal succeeds once, so the action runs at most once even if clean() is called both
        // explicitly and from the queue.
        if (list.remove(this)) {
            // Clears the referent so the reference is not processed again.
            clear()
            action()
        }
    }
}
