/*
 * Holds either a RoadEvent or an AddEventError, with a byte index recording which one is stored,
 * so callers can test for a variant, extract it as a nullable value or branch on it.
 */
package ru.alneria.sdk.road_events

class AddEventResult private constructor(
    val value: Any?,
    // 0 for an event, 1 for an error
    private val index: Byte,
) {

    constructor(event: RoadEvent) : this(event, 0)

    constructor(error: AddEventError) : this(error, 1)

    fun isEvent(): Boolean = index == 0.toByte()

    fun isError(): Boolean = index == 1.toByte()

    val asEvent: RoadEvent?
        get() = if (index == 0.toByte()) value as RoadEvent? else null

    val asError: AddEventError?
        get() = if (index == 1.toByte()) value as AddEventError? else null

    /**
     * Calls only the lambda for the stored variant and returns its result, so callers handle both
     * outcomes in one expression.
     */
    fun <T> match(event: (RoadEvent) -> T, error: (AddEventError) -> T): T = when (index) {
        0.toByte() -> event(value as RoadEvent)
        1.toByte() -> error(value as AddEventError)
        else -> throw RuntimeException("Invalid variant index")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddEventResult) return false
        return index == other.index && value == other.value
    }

    /**
     * The index is mixed in so an error and an event with equal value hashes still differ: an
     * error adds 31, an event adds nothing.
     */
    override fun hashCode(): Int = index * 31 + (value?.hashCode() ?: 0)

    override fun toString(): String = "AddEventResult($value)"

    companion object
}
