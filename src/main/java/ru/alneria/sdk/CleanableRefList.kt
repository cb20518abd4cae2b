package ru.alneria.sdk

/** Список объектов, требующих вызов clean() */
class CleanableRefList {
    /** Первый объект в списке */
    private var head: CleanableRef? = null

    /** Добавить объект в список */
    @Synchronized
    fun add(ref: CleanableRef) {
        // New entries go to the front; a list with one entry has both links null and is recognised
        // only by equality with head.
        ref.next = head
        head?.prev = ref
        head = ref
    }

    /** Удалить объект из списка */
    @Synchronized
    fun remove(ref: CleanableRef): Boolean {
        val ref_next = ref.next
        val ref_prev = ref.prev

        // Если объект не входит в список - выходим
        if (ref_next == null && ref_prev == null && ref != head)
            return false

        // Корректируем список
        ref.next = null
        ref.prev = null
        if (ref_prev != null)
            ref_prev.next = ref_next
        else
            head = ref_next
        // With ref_prev null, head moves to ref_next, which may be null for an emptied list.
        ref_next?.prev = ref_prev
        return true
    }
}
