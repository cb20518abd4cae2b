/*
 * Declares the effects that the launch sheet handles; Refresh is the only one.
 */
package app.event

sealed class Action {
    object Refresh : Action()
}
