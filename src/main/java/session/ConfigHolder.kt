/*
 * Gson container whose "configs" JSON object becomes a SessionInfo; the private setter leaves it
 * filled only by deserialization.
 */
package session

import com.google.gson.annotations.SerializedName

class ConfigHolder {
    @SerializedName("configs")
    var configs: SessionInfo? = null
        private set
}
