/*
 * Gson-serialized payment metric event carrying app and type codes, two session identifiers and an
 * optional free-form params map.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

class PayMetricEvent(
    @SerializedName("app")
    private val app: Int,
    @SerializedName("type")
    private val type: Int,
    @SerializedName("appSessionId") val appSessionId: String?,
    @SerializedName("sessionId")
    private val sessionId: String?,
    @SerializedName("params")
    private val params: HashMap<String, Any>?
)
