/*
 * Lists the result codes that Gson reads from an error body's result field. Each constant is
 * matched by its SerializedName string.
 */
package ru.altavan.core_network.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson reads a string that matches no constant as null.
 */
enum class ServerExceptionCodes {
    @SerializedName("SwitchToDefaultAuthMethodNeeded")
    SwitchToDefaultAuthMethodNeeded,
    @SerializedName("AlreadyOrdered")
    AlreadyOrdered,
    @SerializedName("ActionNotAvailable")
    ActionNotAvailable,
    @SerializedName("DepositNotEnough")
    DepositNotEnough,
    @SerializedName("DebtFound")
    DebtFound,
    @SerializedName("ErrorInvalidCard")
    ErrorInvalidCard,
    @SerializedName("CaptchaRequired")
    CaptchaRequired
}
