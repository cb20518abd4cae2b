package premiumsubscription

/**
 * The premium subscription router under the name the deeplink handler and ride screens use.
 */
typealias PremiumSubscriptionRouter = premiumapi.BrabeRoSubscriptionRouter
