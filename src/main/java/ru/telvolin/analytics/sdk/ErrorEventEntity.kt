/*
 * Value holder for one stored error event with its database id, retry attempt count and sending
 * flag. equals, hashCode and toString cover all four fields, as a data class would.
 */
package ru.telvolin.analytics.sdk

internal class ErrorEventEntity(
    @JvmField val event: InternalEvent,
    @JvmField val eventId: Long,
    @JvmField val attemptNumber: Long,
    @JvmField val isSending: Boolean,
) {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ErrorEventEntity -> false
        event != other.event -> false
        eventId != other.eventId -> false
        attemptNumber != other.attemptNumber -> false
        isSending != other.isSending -> false
        else -> true
    }

    /**
     * Folds the fields with the 31 multiplier and counts isSending as 1 or 0. This matches equals,
     * so entities that are equal always hash alike.
     */
    override fun hashCode(): Int {
        var result = event.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + attemptNumber.hashCode()
        result = 31 * result + if (isSending) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ErrorEventEntity(event=$event, eventId=$eventId, attemptNumber=$attemptNumber, isSending=$isSending)"
    }
}
