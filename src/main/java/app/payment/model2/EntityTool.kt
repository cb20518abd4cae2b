/*
 * Gson-filled pair of an entity string and its payment tool details; both are lateinit, so reading
 * either one that the JSON lacked throws.
 */
package app.payment.model2

import com.google.gson.annotations.SerializedName

class EntityTool {
    @SerializedName("entity") lateinit var entity: String
        private set
    @SerializedName("tool") lateinit var tool: PaymentToolDetails
        private set
}
