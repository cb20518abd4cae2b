/*
 * A closed set of four states, where only Error carries data: a message that may be null.
 */
package ru.altavan.data_libverify_auth.api.entity

sealed class LibverifyState {
    object Default : LibverifyState()
    object Progress : LibverifyState()
    object Success : LibverifyState()
    data class Error(val message: String?) : LibverifyState()
}
