package subscription.premium

/**
 * The premium subscription router under the name the promo and referral screen uses.
 */
typealias MtsPremiumSubscriptionRouter = premiumapi.BrabeRoSubscriptionRouter
