/*
 * Holds a user's profile data with nested verification entries and a required status enum, plus a
 * CPF-cleaning string extension.
 */
package ru.altavan.base_profile.api.entity

import android.graphics.Bitmap

/**
 * Only id, verifiedBy and cyviRioStatus are non-null. tripCount defaults to 0 when not passed.
 */
data class Profile(
    val id: String,
    val lastName: String?,
    val name: String?,
    val patronymic: String?,
    val phoneNumber: String?,
    val email: String?,
    val cpf: String?,
    val rut: String?,
    val relativePhotoUrl: String?,
    val promotionNotification: Boolean?,
    val rideNotification: Boolean?,
    val verifiedBy: List<VerificationUnit>,
    val cyviRioStatus: CyviRioStatus,
    val cyviRioStatusDerivedFrom: String?,
    val tripCount: Int = 0
) {
    /**
     * Each entry of verifiedBy is one of these, and its icon may be absent.
     */
    data class
    VerificationUnit(
        val origin: String,
        val source: String,
        val description: String,
        val icon: Bitmap?
    )

    enum class CyviRioStatus {
        NoLinkRequired,
        LinkRequired,
        OK,
        VerificationRequired,
        Restricted,
        AgeRestricted
    }
    /**
     * The extension is callable only where the companion's members are in scope, such as inside
     * Profile or after importing it.
     */
    companion object {
        // Keeps only digits, dots and dashes.
        fun String.filterCpf(): String {
            // Appends each allowed character to a new StringBuilder, so "123.456-78 x" becomes
            // "123.456-78" and empty input gives "".
            return this.filterTo(StringBuilder()) { ch: Char ->
                Character.isDigit(ch) || ch == '.' || ch == '-'
            }.toString()
        }
    }
}
