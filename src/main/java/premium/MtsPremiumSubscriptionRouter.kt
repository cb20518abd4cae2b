package premium

/**
 * The premium subscription router under the names the management screens and map buttons use.
 */
typealias MtsPremiumSubscriptionRouter = premiumapi.BrabeRoSubscriptionRouter

typealias PremiumSubscriptionRouter = premiumapi.BrabeRoSubscriptionRouter
