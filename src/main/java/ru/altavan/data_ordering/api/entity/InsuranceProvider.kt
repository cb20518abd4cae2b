/*
 * Lists insurance providers as JSON enum constants; each constant's serialized name matches its
 * Kotlin name exactly, so wire strings map one to one.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

/**
 * By Gson's default enum handling, a provider string not listed here reads as null rather than
 * failing.
 */
enum class InsuranceProvider {
    @SerializedName("Renaissance")
    Renaissance,

    @SerializedName("Zetta")
    Zetta,

    @SerializedName("Alpha")
    Alpha,

    @SerializedName("Amanat")
    Amanat,

    @SerializedName("Uniqa")
    Uniqa,

    @SerializedName("Imkliva")
    Imkliva,

    @SerializedName("TIT")
    TIT,

    @SerializedName("Pasha")
    Pasha,

    @SerializedName("Ingosstrah")
    Ingosstrah,

    @SerializedName("PromTransInvest")
    PromTransInvest,

    @SerializedName("ARDI")
    ARDI
}
