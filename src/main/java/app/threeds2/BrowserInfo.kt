package app.threeds2

import G7.c_2

/**
 * Every value is kept as a nullable String, so a missing key leaves the field null rather than
 * failing.
 */
class BrowserInfo {

    @c_2("browserScreenHeight")
    private var browserScreenHeight: String? = null

    @c_2("browserScreenWidth")
    private var browserScreenWidth: String? = null

    @c_2("challengeWindowSize")
    private var challengeWindowSize: String? = null

    @c_2("browserColorDepth")
    private var browserColorDepth: String? = null

    @c_2("browserTZ")
    private var browserTZ: String? = null

    @c_2("browserJavaEnabled")
    private var browserJavaEnabled: String? = null

    @c_2("browserJavascriptEnabled")
    var browserJavascriptEnabled: String? = null

    @c_2("browserLanguage")
    var browserLanguage: String? = null

    @c_2("browserUserAgent")
    var browserUserAgent: String? = null
        private set

    /**
     * lateinit, so reading it before it is assigned or deserialized throws.
     */
    @c_2("threeDsRequestorUrl")
    lateinit var threeDsRequestorUrl: String
}
