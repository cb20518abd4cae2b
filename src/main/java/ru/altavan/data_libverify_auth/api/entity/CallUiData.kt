/*
 * Holds one integer code length, with no check on its range.
 */
package ru.altavan.data_libverify_auth.api.entity

data class CallUiData(
    val codeLength: Int
)
