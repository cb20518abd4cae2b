/*
 * PolylineHelper is an empty class with no members, state or behavior.
 */
package app.map.model

class PolylineHelper
