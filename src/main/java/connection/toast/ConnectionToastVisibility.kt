package connection.toast

/**
 * Shared flag between the connection toast and its store: while set, a lost GPS may still ask for
 * the GPS permission once; the store clears it on every change it handles.
 */
class ConnectionToastVisibility {
    var isVisible: Boolean = true
}
