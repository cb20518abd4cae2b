/*
 * Describes the JSON shape of a user's profile so Gson can map each @SerializedName key onto a
 * Kotlin property. Nested data classes and enums model the sub-objects (trip statistics, passport
 * images, verification sources, a pending notification, a rating) and the string-coded states
 * inside the payload. Every property is nullable, so callers must handle any key the server leaves
 * out.
 */
package ru.altavan.data_profile.api.entity.response

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.altavan.core_entities.ValueMoney

/**
 * Several wire keys differ from their property names: surname→lastName, status→verificationStatus,
 * statistics→statisticsResponse, marketingNotification→promotionNotification,
 * scooterNotification→rideNotification. Renaming a property is therefore safe for parsing, but
 * editing an annotation changes which key is read.
 */
data class ProfileResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("surname")
    val lastName: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("patronymic")
    val patronymic: String?,
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("cpf")
    val cpf: String?,
    @SerializedName("rut")
    val rut: String?,
    @SerializedName("emailConfirmed")
    val emailConfirmed: Boolean?,
    @SerializedName("birthDateUtc")
    val birthDateUtc: Date?,
    @SerializedName("relativePhotoUrl")
    val relativePhotoUrl: String?,
    @SerializedName("registrationDate")
    val registrationDate: String?,
    @SerializedName("confirmEmailBonus")
    val confirmEmailBonus: String?,
    @SerializedName("statistics")
    val statisticsResponse: StatisticsResponse?,
    @SerializedName("status")
    val verificationStatus: VerificationStatusResponse?,
    @SerializedName("bonuses")
    val bonuses: ValueMoney?,
    @SerializedName("deposit")
    val deposit: ValueMoney?,
    @SerializedName("isAgreeTermsOfUse")
    val isAgreeTermsOfUse: Boolean? = false,
    @SerializedName("passportImages")
    val passportImages: List<PassportImageResponse>?,
    @SerializedName("supportEmail")
    val supportEmail: String?,
    @SerializedName("rssUrl")
    val rssUrl: String?,
    @SerializedName("newsUrl")
    val newsUrl: String?,
    @SerializedName("instagram")
    val instagram: String?,
    @SerializedName("lastOrderZoneName")
    val lastOrderZoneName: String?,
    @SerializedName("notification")
    val notification: NotificationResponse?,
    @SerializedName("marketingNotification")
    val promotionNotification: Boolean?,
    @SerializedName("verifiedBy")
    val verifiedBy: List<VerificationUnit>?,
    @SerializedName("scooterNotification")
    val rideNotification: Boolean?,
    @SerializedName("cyviRioStatus")
    val cyviRioStatus: CyviRioStatus?,
    @SerializedName("cyviRioStatusDerivedFrom")
    val cyviRioStatusDerivedFrom: String?,
    @SerializedName("cyviRioTripsRemained")
    val cyviRioTripsRemained: Int?,
    @SerializedName("cyviRioTripsLimit")
    val cyviRioTripsLimit: Int?,
    @SerializedName("userRating")
    val userRating: UserRatingResponse?
) {
    // These constants have no @SerializedName, so Gson matches the JSON string to the constant
    // name exactly. For example, "OK" parses, while "ok" or any unlisted value comes out as null.
    enum class CyviRioStatus {
        NoLinkRequired,
        LinkRequired,
        OK,
        VerificationRequired,
        Restricted,
        AgeRestricted
    }

    // Reached only through NotificationResponse.actionType. Because each annotation repeats its
    // wire value, a constant can be renamed in Kotlin without changing what is parsed.
    enum class ActionType {
        @SerializedName("AddCard")
        AddCard,

        @SerializedName("SubscriptionFreeze")
        SubscriptionFreeze,

        @SerializedName("SubscriptionUnfreeze")
        SubscriptionUnfreeze

    }

    // Read from the profile's "status" key rather than from a field named like this enum. Each
    // annotation keeps the accepted strings fixed even if the constants are renamed.
    enum class VerificationStatusResponse {
        @SerializedName("DataWaiting")
        DataWaiting,

        @SerializedName("Approved")
        Approved,

        @SerializedName("NotApproved")
        NotApproved,

        @SerializedName("InProcess")
        InProcess,

        @SerializedName("New")
        New

    }

    // Each counter can be absent on its own. tripCount is a whole number, while the other three
    // are Doubles.
    data class StatisticsResponse (
        @SerializedName("distance")
        val distance: Double?,
        @SerializedName("kcal")
        val kcal: Double?,
        @SerializedName("elapsedSeconds")
        val elapsedSeconds: Double?,
        @SerializedName("tripCount")
        val tripCount: Int?
    )

    // One element of passportImages. type says which of the three pictures path points to, and
    // isGood may be null when the server sends no verdict.
    data class PassportImageResponse (
        @SerializedName("path")
        val path: String?,
        @SerializedName("type")
        val type: PassportImageTypeResponse?,
        @SerializedName("isGood")
        val isGood: Boolean?
    ) {
        /**
         * Exactly three image kinds are accepted, two scans and a selfie. Any other type string
         * leaves PassportImageResponse.type null.
         */
        enum class PassportImageTypeResponse  {

            @SerializedName("PassportScan1")
            PassportScan1,

            @SerializedName("PassportScan2")
            PassportScan2,

            @SerializedName("Selfie")
            Selfie

        }

    }

    // One element of the verifiedBy list. Its four strings are kept exactly as received, with no
    // parsing or checking here.
    data class VerificationUnit(
        @SerializedName("origin")
        val origin: String?,

        @SerializedName("source")
        val source: String?,

        @SerializedName("description")
        val description: String?,

        @SerializedName("icon")
        val icon: String?
    )

    // Pairs a notification id with the action it asks for. Both parts are nullable, so a
    // notification may arrive without a recognised ActionType.
    data class NotificationResponse(
        @SerializedName("id")
        val id: String?,

        @SerializedName("actionType")
        val actionType: ActionType?
    )

    // value is numeric, while the grade title, description and colour arrive as plain text. The
    // colour is kept as a raw string, with no format checked here.
    data class UserRatingResponse(
        @SerializedName("value")
        val value: Double?,

        @SerializedName("gradeTitle")
        val gradeTitle: String?,

        @SerializedName("gradeDescription")
        val gradeDescription: String?,

        @SerializedName("gradeColor")
        val gradeColor: String?
    )
}
