/*
 * State type with no fields, passed as the initial state.
 */
package app.components.events

class ComponentsState
