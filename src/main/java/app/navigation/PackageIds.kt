package app.navigation

import app.resources.R

/**
 * The package name of the partner wallet app, as a string resource; the replenish screen checks
 * whether that app is installed before opening its links.
 */
object PackageIds {
    val packageNameRes: Int = R.string.garroro_package_name
}
