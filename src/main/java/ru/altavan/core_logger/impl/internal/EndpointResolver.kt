package ru.altavan.core_logger.impl.internal

/**
 * Where logs are posted. The address is a setting, the JVM system property app.loggingUrl (like the
 * app's other build settings). It has no default: unset, the posts fail and LoggingInteractor drops
 * the logs.
 */
internal object EndpointResolver {

    val kibanaUrl: String
        get() = System.getProperty("app.loggingUrl").orEmpty()
}
