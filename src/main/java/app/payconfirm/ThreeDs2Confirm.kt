/*
 * The Kotlin property is threeDS2, but Gson maps it to the key 3ds2, which is not a valid
 * identifier.
 */
package app.payconfirm

import com.google.gson.annotations.SerializedName

class ThreeDs2Confirm(
    @SerializedName("3ds2") val threeDS2: String
) : ConfirmInput()
