/*
 * Screen state: page URL, empty until fetched, plus a webpage-loading flag.
 */
package pdd

data class PddTestState(
    val url: String = "",
    val isLoadingWebpage: Boolean = false
)
