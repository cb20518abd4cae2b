/*
 * Holds a phone length, a country code and an example number as one value.
 */
package auth

data class PhoneInfo(
  val length: Int,
  val countryCode: String,
  val exampleNumber: String,
)
