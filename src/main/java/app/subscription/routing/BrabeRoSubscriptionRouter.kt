package app.subscription.routing

/**
 * The premium subscription router under the name the period sheet uses.
 */
typealias BrabeRoSubscriptionRouter = premiumapi.BrabeRoSubscriptionRouter
