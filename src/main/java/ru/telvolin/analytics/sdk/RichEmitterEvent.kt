/*
 * Pairs an EmitterEvent with an optional id. toString, equals and hashCode are written by hand and
 * compare both fields, like a data class would.
 */
package ru.telvolin.analytics.sdk

internal class RichEmitterEvent(
    val event: EmitterEvent,
    val eventIdWithSessionRemovedEvent: Long?,
) {

    override fun toString(): String {
        return "RichEmitterEvent(event=$event, eventIdWithSessionRemovedEvent=$eventIdWithSessionRemovedEvent)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RichEmitterEvent) return false

        if (event != other.event) return false
        if (eventIdWithSessionRemovedEvent != other.eventIdWithSessionRemovedEvent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = event.hashCode()
        // A null id contributes 0. For example, an event hash of 10 with id 3 gives 31*10+3 = 313.
        result = 31 * result + (eventIdWithSessionRemovedEvent?.hashCode() ?: 0)
        return result
    }

}
