/*
 * The one action the scan screen fragment invokes on its view model.
 */
package scancard

interface ScanCardActions {
    fun sendAnalytics()
}
