/*
 * Holds the URL for the web view and whether that page is still loading.
 */
package prirotec

data class PrirotecState(
    val url: String? = null,
    val isUrlLoading: Boolean = true,
)
