/*
 * Answers ClientIdProvider requests with the app-name string resource, so the client id is that
 * resource's text.
 */
package app.network2

import android.app.Application
import app.auth2.ClientIdProvider
import resources.ResourceIds

internal class AppNameProvider(
    private val application: Application,
) : ClientIdProvider {
    override fun getClientId(): String {
        return application.getString(ResourceIds.appName)
    }
}
