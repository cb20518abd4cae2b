package prirotec.api

/**
 * The screen hosting the card-binding web page: it opens the payment-app links the page sends
 * (the Mir Pay intent link).
 */
interface PaymentHost {
    fun openUrl(url: String)

    /** The page's intent link, as the web view client hands it over: opened like any other. */
    fun handleIntent(url: String) = openUrl(url)
}
