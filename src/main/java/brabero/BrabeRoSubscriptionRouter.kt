package brabero

/**
 * The premium (BrabeRo) subscription router under the name the power-bank rent start and the
 * minute packages sheet use.
 */
typealias BrabeRoSubscriptionRouter = premiumapi.BrabeRoSubscriptionRouter
