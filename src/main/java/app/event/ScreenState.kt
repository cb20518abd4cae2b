/*
 * An empty state class with no fields or behavior.
 */
package app.event

class ScreenState
