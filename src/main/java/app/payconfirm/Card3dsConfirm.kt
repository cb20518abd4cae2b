/*
 * Confirmation input whose single card3ds string Gson writes under the key card3ds.
 */
package app.payconfirm

import com.google.gson.annotations.SerializedName

class Card3dsConfirm(
    @SerializedName("card3ds") val card3ds: String
) : ConfirmInput()
