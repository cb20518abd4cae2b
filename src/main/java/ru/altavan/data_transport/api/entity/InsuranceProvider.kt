/*
 * Gson-mapped set of insurance providers. Each @SerializedName repeats its constant's name, so a
 * constant can be renamed in Kotlin without changing the JSON text it reads or writes.
 */
package ru.altavan.data_transport.api.entity

import com.google.gson.annotations.SerializedName

enum class InsuranceProvider {
    @SerializedName("Renaissance") Renaissance,
    @SerializedName("Zetta") Zetta,
    @SerializedName("Alpha") Alpha,
    @SerializedName("Amanat") Amanat,
    @SerializedName("Uniqa") Uniqa,
    @SerializedName("Imkliva") Imkliva,
    @SerializedName("TIT") TIT,
    @SerializedName("Pasha") Pasha,
    @SerializedName("Ingosstrah") Ingosstrah,
    @SerializedName("PromTransInvest") PromTransInvest,
    @SerializedName("ARDI") ARDI,
}
