/*
 * Four render quality levels, declared in order from Full to Low, which fixes their ordinals.
 */
package payment.enums

enum class RenderQuality {
	Full,
	High,
	Medium,
	Low
}
