/*
 * Serializable wrapper that holds a list of SimpleServiceParams as one value.
 */
package app.services

import java.io.Serializable

class ServiceList(val services: List<SimpleServiceParams>): Serializable
