package config

/**
 * The subscription settings shared by the autopayment screens; one instance per app.
 */
class SubscriptionConfigStore
