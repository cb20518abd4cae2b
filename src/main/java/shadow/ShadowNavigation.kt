/*
 * One-shot navigation effect whose only case returns to the components screen.
 */
package shadow

sealed class ShadowNavigation {
    data object BackToComponents : ShadowNavigation()
}
