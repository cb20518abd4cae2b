/*
 * Pairs a description text with an optional image URL.
 */
package app.payment.ui2

class DescriptionInfo(
    val text: String,
    val imageUrl: String?
)
