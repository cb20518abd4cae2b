/*
 * Selects the alpha, blur and offset preset used by the shadow modifier.
 */
package uikit.theme

enum class ShadowType {
    Card,
    Label,
    Pin
}
