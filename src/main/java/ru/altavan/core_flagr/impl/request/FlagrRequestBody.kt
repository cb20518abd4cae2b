/*
 * Forms a Flagr evaluation request body: the entities plus the flags to evaluate, chosen by key,
 * numeric ID or tag; entities and flagKeys have no defaults.
 */
package ru.altavan.core_flagr.impl.request

import com.google.gson.annotations.SerializedName

data class FlagrRequestBody(
    @field:SerializedName("entities")
    val entities: List<EntityItem>?,

    @field:SerializedName("enableDebug")
    val enableDebug: Boolean? = null,

    @field:SerializedName("flagIDs")
    val flagIDs: List<Int>? = null,

    @field:SerializedName("flagKeys")
    val flagKeys: List<String>?,

    @field:SerializedName("flagTags")
    val flagTags: List<String>? = null
)
