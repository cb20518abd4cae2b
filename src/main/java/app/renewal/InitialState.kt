/*
 * Holds no data and serves only as the renewal view model's state type.
 */
package app.renewal

class InitialState
