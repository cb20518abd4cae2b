/*
 * Copies a stored NetworkLoggingEntity into the request shape sent over the network, field by
 * field.
 */
package ru.altavan.core_logger.impl.entity

/**
 * Every field is passed explicitly, so the entity's values replace the request's defaults; a field
 * added to both types is not carried across unless it is mapped here.
 */
internal fun NetworkLoggingEntity.toNetworkLoggingRequest(): NetworkLoggingRequest {
    return NetworkLoggingRequest(
        date = date,
        level = level,
        phoneNumber = phoneNumber,
        facility = facility,
        osVersion = osVersion,
        appVersion = appVersion,
        modelName = modelName,
        uuid = uuid,
        message = message,
        location = location,
        logType = logType,
        headers = headers,
        requestUrl = requestUrl,
        requestBody = requestBody,
        method = method,
        brandName = brandName,
        responseCode = responseCode,
        responseTime = responseTime,
        responseBody = responseBody,
        requestUrHeaders = requestUrHeaders,
        requestQueries = requestQueries,
        requestBodyBase64 = requestBodyBase64
    )
}
