/*
 * Request body wrapping one confirmation input, which Gson writes under the key confirmInput.
 */
package app.payconfirm

import com.google.gson.annotations.SerializedName

class ConfirmRequest(
    @SerializedName("confirmInput") val confirmInput: ConfirmInput
)
