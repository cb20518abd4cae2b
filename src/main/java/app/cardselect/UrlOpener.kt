package app.cardselect

/**
 * Открывает URL.
 */
interface UrlOpener {
    /**
     * The URL is nullable, so implementations must handle a missing value.
     */
    fun openUrl(url: String?)
}
