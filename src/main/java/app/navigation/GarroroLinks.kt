package app.navigation

import app.resources.R

/**
 * Where the partner wallet app is offered: its link in the app, on the web and in the store.
 */
object GarroroLinks {
    val appLink: Int = R.string.garroro_app_link
    val webLink: Int = R.string.garroro_web_link
    val storeLink: Int = R.string.garroro_store_link
}
