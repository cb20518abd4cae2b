/*
 * Gson model mapping the key prod_enable to a nullable production-environment switch.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class ObvoVikSdkEnvironmentConfig(
    @SerializedName("prod_enable")
    val isProductionEnvironmentEnabled: Boolean?
)
