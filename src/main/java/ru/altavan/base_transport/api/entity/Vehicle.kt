/*
 * Pairs a transport with an optional model, and identity rests on the transport alone.
 */
package ru.altavan.base_transport.api.entity

data class Vehicle(
  val transport: Transport,
  val model: TransportModel?
) {

  override fun toString(): String = "Vehicle(transport=$transport, model=$model)"
  /**
   * Model is ignored, so vehicles with equal transports but different models compare equal;
   * hashCode agrees by hashing only transport.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other?.javaClass != javaClass) {
      return false
    }
    other as Vehicle
    return transport == other.transport
  }
  override fun hashCode() = transport.hashCode()

}
