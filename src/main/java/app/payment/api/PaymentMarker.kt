/*
 * Empty interface with no members, usable only as a type marker.
 */
package app.payment.api

interface PaymentMarker
