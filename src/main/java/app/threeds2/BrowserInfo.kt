/*
 * Gson-mapped browser and device fields, each read and written under the key in its
 * @SerializedName. Six of them are private with no accessors, so only this class or reflection, as
 * Gson uses, can reach them.
 */
package app.threeds2

import com.google.gson.annotations.SerializedName

class BrowserInfo {

    @SerializedName("browserScreenHeight")
    private var browserScreenHeight: String? = null

    @SerializedName("browserScreenWidth")
    private var browserScreenWidth: String? = null

    @SerializedName("challengeWindowSize")
    private var challengeWindowSize: String? = null

    @SerializedName("browserColorDepth")
    private var browserColorDepth: String? = null

    @SerializedName("browserTZ")
    private var browserTZ: String? = null

    @SerializedName("browserJavaEnabled")
    private var browserJavaEnabled: String? = null

    @SerializedName("browserJavascriptEnabled")
    var browserJavascriptEnabled: String? = null

    @SerializedName("browserLanguage")
    var browserLanguage: String? = null

    @SerializedName("browserUserAgent")
    var browserUserAgent: String? = null
        /**
         * Readable from outside but assigned only inside this class or by Gson.
         */
        private set

    /**
     * Reading this before it is assigned, or after parsing JSON without this key, throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("threeDsRequestorUrl")
    lateinit var threeDsRequestorUrl: String
}
