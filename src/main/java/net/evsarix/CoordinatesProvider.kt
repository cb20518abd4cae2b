/*
 * Single-method interface that supplies a MapProvider on demand and can be written as a lambda.
 */
package net.evsarix

import app.map.model.MapProvider

fun interface CoordinatesProvider {
    fun provide(): MapProvider
}
