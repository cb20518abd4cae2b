/*
 * Marker type with no members, which the renderer's layer click callback receives.
 */
package app.map.model

interface MapLayerMarker
