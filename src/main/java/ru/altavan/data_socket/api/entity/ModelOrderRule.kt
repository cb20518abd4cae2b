/*
 * Order rule keyed by id, whose verification flag and trial-ordering count may be null.
 */
package ru.altavan.data_socket.api.entity

data class ModelOrderRule(
    val id: String,
    val needVerification: Boolean?,
    val trialOrderingsCount: Int?
)
