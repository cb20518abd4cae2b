package ru.altavan.data_mos_id_auth.api.entity

import G7.c_2

data class CyviRioVerificationResponse(
    @c_2("status")
    val status: Status?
) {

    /**
     * Each constant maps to the exact status string on the wire; a value outside these three gives
     * no matching constant.
     */
    enum class Status {
        @c_2("OK") OK,
        @c_2("AgeRestricted") AgeRestricted,
        @c_2("VerificationRequired") VerificationRequired;
    }
}
