/*
 * Push payload whose only required field is type; every other field defaults to null, so a payload
 * that omits a part leaves it null.
 */
package ru.altavan.feature_main_screen.impl.entity.push

data class SolmeNoPush(
    val type: String,
    val imageUrl: String? = null,
    val title: String? = null,
    val description: String? = null,
    val disclaimer: Disclaimer? = null,
    val button: Button? = null
) {

    data class Button(
        val type: Type,
        val text: String,
        val actionUrl: String
    ) {
        enum class Type {
            DEEPLINK, URL
        }
    }

    /**
     * The title is required, while actionUrl may be null.
     */
    data class Disclaimer(
        val actionUrl: String? = null,
        val title: String
    )
}
