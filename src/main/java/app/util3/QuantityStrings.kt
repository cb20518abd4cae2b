/*
 * Picks the plural form of string id for quantity from a context copied from the current
 * configuration, and formats quantity into that string.
 */
package app.util3

import android.content.Context
import android.content.res.Configuration

fun Context.getLocalizedQuantityString(id: Int, quantity: Int): String {
    val resources = this.resources
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(resources.configuration.locale)
    val localizedContext = createConfigurationContext(configuration)
    return localizedContext.resources.getQuantityString(id, quantity, quantity)
}
