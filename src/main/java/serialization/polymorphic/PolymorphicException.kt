/*
 * Base argument exception for polymorphic failures, constructible only inside this module.
 */
package serialization.polymorphic

open class PolymorphicException : IllegalArgumentException {

    internal constructor(message: String) : super(message)
    internal constructor(message: String, cause: Throwable) : super(message, cause)
}
