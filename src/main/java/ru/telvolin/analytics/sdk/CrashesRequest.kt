package ru.telvolin.analytics.sdk

/**
 * A request for the cached crashes (OperationCallback.process); it carries nothing, since the
 * crash manager reads every cached crash with the latest configuration.
 */
class CrashesRequest
