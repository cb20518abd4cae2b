/*
 * Sealed event type with one case, OnMarkersUnselect, which carries no data.
 */
package ru.altavan.feature_pb_rent_start.api.entity

sealed class PbRentStartExternalEvent {

    data object OnMarkersUnselect : PbRentStartExternalEvent()
}
