/*
 * Deprecated legacy log levels as five singleton objects, each returning a fixed integer from 0
 * for VERBOSE up to 4 for OFF; MTSAnalytics maps each one to the LogLevel2 entry of the same name.
 */
package ru.telvolin.analytics.sdk.logger

@Deprecated(
    "Please use: LogLevel2 in MtsAnalyticsConfig2.Builder(flowId = flowId)\n   .setLogLevel(logLevel)\n   .build()"
)
interface LogLevel {
    val level: Int

    object VERBOSE : LogLevel {
        override val level: Int
            get() = 0
    }

    object DEBUG : LogLevel {
        override val level: Int
            get() = 1
    }

    object WARNING : LogLevel {
        override val level: Int
            get() = 2
    }

    object ERROR : LogLevel {
        override val level: Int
            get() = 3
    }

    object OFF : LogLevel {
        override val level: Int
            get() = 4
    }
}
