/*
 * One-off signals the edit screen emits: close it, or show an error toast.
 */
package editfield

sealed class EditFieldEffect {
    data object BackClick : EditFieldEffect()
    data class ShowErrorToast(val message: String) : EditFieldEffect()
}
