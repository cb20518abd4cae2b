package ru.telvolin.analytics.sdk.publicapi.remoteconfig

/**
 * Outcome of a Remote Config call: applied, refused because of throttling, or failed.
 */
sealed class MARemoteConfigResult {

    class Success : MARemoteConfigResult() {
        override fun toString(): String = "Success"
    }

    class Throttle : MARemoteConfigResult() {
        override fun toString(): String = "Throttle"
    }

    class Failure(val error: Throwable) : MARemoteConfigResult() {
        override fun toString(): String = "Failure(error=$error)"
    }
}
