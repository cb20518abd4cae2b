/*
 * Two-state user choice about insurance, either on or off.
 */
package ru.altavan.core_datastore.api.entity

enum class UserInsuranceChoice {
    ON, OFF
}
