/*
 * Gson response exposing one nullable status parsed into the nested enum.
 */
package ru.altavan.data_mos_id_auth.api.entity

import com.google.gson.annotations.SerializedName

data class CyviRioVerificationResponse(
    @SerializedName("status")
    val status: Status?
) {

    /**
     * Each constant maps to its exact JSON string; Gson yields null for any unmatched value.
     */
    enum class Status {
        @SerializedName("OK") OK,
        @SerializedName("AgeRestricted") AgeRestricted,
        @SerializedName("VerificationRequired") VerificationRequired;
    }
}
