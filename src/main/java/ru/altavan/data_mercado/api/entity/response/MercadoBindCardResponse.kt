/*
 * Gson reads the JSON key succeeded, which stays null if absent.
 */
package ru.altavan.data_mercado.api.entity.response

import com.google.gson.annotations.SerializedName

data class MercadoBindCardResponse(@SerializedName(value = "succeeded") val succeeded: Boolean?)
