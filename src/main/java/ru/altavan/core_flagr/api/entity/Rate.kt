/*
 * Gson maps the lowercase strings bad, normal and good onto these constants.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

enum class Rate {
    @SerializedName("bad")
    BAD,

    @SerializedName("normal")
    NORMAL,

    @SerializedName("good")
    GOOD
}
