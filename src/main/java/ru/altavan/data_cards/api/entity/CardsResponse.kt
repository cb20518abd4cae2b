/*
 * Describes a card-list JSON body as Gson-bound data classes: the outer entries list holds Card
 * objects, whose text, date, flag and enum fields come from the matching JSON keys.
 */
package ru.altavan.data_cards.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * entries is nullable, so a body without that key gives null rather than an empty list.
 */
data class CardsResponse(@SerializedName("entries") val entries: List<Card>?) {
  /**
   * Gson leaves absent keys as null, so every field is nullable.
   */
  data class Card(
    @SerializedName("id") val id: String?,
    @SerializedName("cardType") val cardType: String?,
    @SerializedName("cardHolder") val cardHolder: String?,
    @SerializedName("cardNumber") val cardNumber: String?,
    @SerializedName("expDate") val expDate: Date?,
    @SerializedName("registerDateTimeUtc") val registerDateTimeUtc: Date?,
    @SerializedName("status") val status: String?,
    @SerializedName("isDefault") val isDefault: Boolean?,
    @SerializedName("isNeedToRelinkCard") val isNeedToRelinkCard: Boolean?,
    @SerializedName("acquiringType") val acquiringType: AcquiringType?,
    @SerializedName("apsType") val apsType: ApsType?,
    @SerializedName("isPending") val isPending: Boolean?,
    @SerializedName("cardIssuerName") val bankName: BankName?
  ) {
    /**
     * Gson maps each JSON string to the constant with the matching SerializedName; a string not
     * listed here becomes null.
     */
    enum class AcquiringType {
      @SerializedName("QuasaVia") QuasaVia,
      @SerializedName("Weldaza") Weldaza,
      @SerializedName("NotApplicable") NotApplicable,
      @SerializedName("Prirotec") Prirotec,
      @SerializedName("BePaid") BePaid,
      @SerializedName("ObvoVik") ObvoVik,
      @SerializedName("MercadoPago") MercadoPago,
    }

    enum class ApsType {
      @SerializedName("SberPay") SberPay,
      /**
       * The JSON value TinkoffPay is read into the constant TPay.
       */
      @SerializedName("TinkoffPay") TPay,
      @SerializedName("ObvoVik") ObvoVik,
      @SerializedName("Sbp") Sbp,
    }

    enum class BankName {
      @SerializedName("Unknown") Unknown,
      @SerializedName("Sberbank") Sberbank,
      /**
       * JSON Tinkoff becomes TBank; Card reads this enum from the cardIssuerName key into
       * bankName.
       */
      @SerializedName("Tinkoff") TBank,
      @SerializedName("AlphaBank") AlphaBank,
      @SerializedName("VTB") VTB,
      @SerializedName("Raiffeisen") Raiffeisen,
      @SerializedName("Ozon") Ozon,
      @SerializedName("MtsBank") MtsBank,
      @SerializedName("GazpromBank") GazpromBank,
      @SerializedName("Sovkombank") Sovkombank,
      @SerializedName("YandexPay") YandexPay,
    }
  }
}
