/*
 * Holds one entity for a Gson-serialized request: a nullable ID, an optional type and a free-form
 * context map keyed by string.
 */
package ru.altavan.core_flagr.impl.request

import com.google.gson.annotations.SerializedName

data class EntityItem(
    @field:SerializedName("entityID")
    val entityID: String?,

    @field:SerializedName("entityType")
    val entityType: String? = null,

    @field:SerializedName("entityContext")
    val entityContext: Map<String, Any?>?
)
