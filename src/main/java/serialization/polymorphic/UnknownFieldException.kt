/*
 * Error for an unrecognized field index; @PublishedApi lets public inline code reference it.
 */
package serialization.polymorphic

import kotlin.PublishedApi

@PublishedApi
internal class UnknownFieldException internal constructor(message: String) :
    PolymorphicException(message) {
    internal constructor(index: Int) : this("An unknown field for index $index")
}
