/*
 * Declares a member-less type that supports Java serialization.
 */
package app.auth8

import java.io.Serializable

class PaymentError : Serializable
