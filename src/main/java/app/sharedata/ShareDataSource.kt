/*
 * Supplies a URL and an optional ScreenType configuration to callers.
 */
package app.sharedata

import payment.model.ScreenType

interface ShareDataSource {

    fun getUrl(): String

    fun getConfig(): ScreenType?

}
