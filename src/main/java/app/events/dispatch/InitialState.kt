package app.events.dispatch

/**
 * The components catalogue screen holds no data of its own; EventDispatcher keeps this one state.
 */
class InitialState
