/*
 * Gives four fixed touch-point strings. value is non-null and there is no Custom class, so these
 * four are the only values defined here.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

interface TouchPoint {

    val value: String

    class App : TouchPoint {
        override val value: String
            get() = "app"
    }


    class Web : TouchPoint {

        override val value: String
            get() = "web"
    }

    class WebView : TouchPoint {

        override val value: String
            get() = "webview"
    }

    class Sdk : TouchPoint {

        override val value: String
            get() = "sdk"
    }
}
