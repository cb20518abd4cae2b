/*
 * Holds the md and paRes strings that post3ds sends as its request body.
 */
package ru.altavan.data_payment.api.entity

data class Post3DsBody(
    val md: String,
    val paRes: String
)
