/*
 * Chooses between buying only a minutes package or a package bundled with a subscription.
 */
package app.tariff4

enum class PurchaseType {
    MinutesPackage,
    PackageAndSubscriptionBundle
}
