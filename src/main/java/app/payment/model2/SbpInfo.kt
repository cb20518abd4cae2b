package app.payment.model2

/**
 * The SBP (fast payments system) part of a payment tool sent to the pay SDK's server, under "sbp".
 * No caller sets or reads a field of it, so it holds none.
 */
class SbpInfo
