package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * All fields are nullable, so a missing or unrecognised provider gives a null type.
 */
data class AuthMethodConfig(
    @c_2("type") val type: AuthProvider?,
    @c_2("callUi") val callUi: Boolean?,
    @c_2("isReserveEnabled") val isReserveEnabled: Boolean?,
) {

    /**
     * The serialized names differ from the constant names, so renaming a constant does not change
     * the wire format.
     */
    enum class AuthProvider {
        @c_2(value = "smsprovider")
        SMS,

        @c_2(value = "libverify")
        LIBVERIFY,

        @c_2(value = "mtsid")
        MTS_ID,
    }
}
