/*
 * Tells an image given by a local resource id from one given by URL.
 */
package payment.enums

sealed class ImageSource {
	data class Local(
		val imageResId: Int
	) : ImageSource()

	data class Remote(
		val imageUrl: String
	) : ImageSource()
}
