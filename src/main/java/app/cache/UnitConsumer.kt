/*
 * Takes Unit and returns Unit, with no other effect.
 */
package app.cache

internal object UnitConsumer : (Unit) -> Unit {
	override fun invoke(p1: Unit) = Unit
}
