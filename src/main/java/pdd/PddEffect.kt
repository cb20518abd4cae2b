/*
 * One-shot screen effects: finish, open a browser URL, show error toast.
 */
package pdd

sealed class PddEffect {

    data object Finish : PddEffect()
    data class OpenBrowser(val url: String) : PddEffect()
    data object ShowErrorToast : PddEffect()
}
