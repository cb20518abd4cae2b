/*
 * Extensions that set the action and log_type fields through withField.
 */
@file:JvmName("LoggableKt")

package ru.altavan.core_logger.api

private const val ACTION = "action"
private const val LOG_TYPE = "log_type"
fun Loggable.withAction(action: String) = withField(ACTION, action)
fun Loggable.withType(type: String) = withField(LOG_TYPE, type)
