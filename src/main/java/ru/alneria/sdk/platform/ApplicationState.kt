/*
 * Application lifecycle states, each with an integer code, from SUSPENDED 0 to ACTIVE 3.
 */
package ru.alneria.sdk.platform

enum class ApplicationState(val value: Int) {
    SUSPENDED(0),
    HIDDEN(1),
    INACTIVE(2),
    ACTIVE(3);

    companion object
}
