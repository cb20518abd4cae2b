package ru.telvolin.analytics.sdk

/**
 * The app's process state when the start metric is taken; the label is what the metric reports
 * as its start type.
 */
internal enum class ProcessState(val label: String) {
    FOREGROUND("foreground"),
    BACKGROUND("background"),
    TERMINATED("terminated"),
}
