/*
 * Lists navigation side effects; BackToComponents is the only one defined.
 */
package app.processing

sealed class ComponentsNavigation{
    data object BackToComponents: ComponentsNavigation()
}
