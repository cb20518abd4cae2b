/*
 * Gson model with two nullable string lists, read from the humo and uzcard keys.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class GlobalSolutionsUzbekCardBins(
    @SerializedName("humo") val humo: List<String>?,
    @SerializedName("uzcard") val uzcard: List<String>?,
)
