/*
 * Models a cancel reply: a nullable success flag and lists of keyed error messages.
 */
package ru.altavan.data_subscription.api.entity.response

data class PlusCancelResponse(
    val succeeded: Boolean?,
    val errors: List<Error>?
) {
    data class Error(
        val key: String?,
        val value: List<String>?
    )
}
