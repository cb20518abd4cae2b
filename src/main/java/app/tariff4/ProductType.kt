/*
 * Kinds of product that can be sold: a subscription or a minutes package.
 */
package app.tariff4

enum class ProductType {
    Subscription, MinutesPackage
}
