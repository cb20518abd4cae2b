package ru.alneria.sdk.directory

/**
 * Presentation of special space for card model.
 */
data class SpecialSpace internal constructor(
     val type: SpecialSpaceType,     val name: String,     val count: String?
): Any() { 
    companion object { }
}
