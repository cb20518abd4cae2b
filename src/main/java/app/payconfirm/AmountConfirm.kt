/*
 * Confirmation input carrying an amount string, which Gson writes under the key amount.
 */
package app.payconfirm

import com.google.gson.annotations.SerializedName

class AmountConfirm(
    @SerializedName("amount") val amount: String
) : ConfirmInput()
