/*
 * Gson reads the insuranceProviderCode JSON field into a nullable enum of provider codes.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName

/**
 * The null default lets Kotlin callers build an instance without arguments.
 */
data class InsuranceProviderResponse(
    @SerializedName("insuranceProviderCode")
    val insuranceProvider: InsuranceProvider? = null,
) {
    /**
     * Each SerializedName equals its constant's name, so JSON strings match the constants exactly;
     * Gson reads an unmatched string as null.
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
        ARDI,
    }
}
