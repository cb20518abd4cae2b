package premium

/**
 * The premium subscription router under the name the management screens use.
 */
typealias MtsPremiumSubscriptionRouter = premiumapi.BrabeRoSubscriptionRouter
