/*
 * Decides which variant of the payment-method screen to show and caches the data behind that
 * decision. resolveMelbeVelMethodCase checks a remote config flag, the user's cards and the
 * server's payment options. It stores the options and the config-filtered method lists, which the
 * getters then return; until it succeeds they return null or empty lists. Two helpers check
 * whether apps, whose package names come from string resources, are installed.
 */
package payment.options

import android.app.Application
import api.result.ApiResult.ApiResultError
import api.result.ApiResult.ApiResultSuccess
import app.data.AppPreferences
import cards.CardsRepository
import payment.apps.PaymentAppStrings
import payment.enums.PaymentMethod
import places.data.PlacesRepository
import ru.altavan.base_elrinia_method.entity.MelbeVelMethodCase
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_places.api.entity.PaymentOptionsResponse

class MelbeVelMethodUseCase(
  private val application: Application,
  private val flagrConfigRepository: FlagrConfigRepository,
  private val placesRepository: PlacesRepository,
  private val cardsRepository: CardsRepository,
  private val dataStoreRepository: AppPreferences,
) {
  private var paymentOptions: PaymentOptionsResponse? = null
  private var recurringPaymentMethods: List<PaymentMethod>? = emptyList()
  private var nonRecurringPaymentMethods: List<PaymentMethod>? = emptyList()

  fun getPaymentOptions(): PaymentOptionsResponse? = paymentOptions

  fun getRecurringPaymentMethods(): List<PaymentMethod> = recurringPaymentMethods.orEmpty()

  fun getNonRecurringPaymentMethods(): List<PaymentMethod> = nonRecurringPaymentMethods.orEmpty()

  /**
   * Keeps methods present in both lists, dropping duplicates and following the response's order:
   * response [SBERPAY, OBVOVIK, TINKOFF] with config [TINKOFF, SBERPAY] gives [SBERPAY, TINKOFF].
   */
  private fun intersectPaymentMethods(
    responseList: List<PaymentMethod>,
    configList: List<PaymentMethod>,
  ): List<PaymentMethod> {
    return responseList.toSet().intersect(configList.toSet()).toList()
  }

  /**
   * Определяет вариант экрана выбора способа оплаты по конфигу, картам пользователя
   * и доступным способам оплаты.
   */
  suspend fun resolveMelbeVelMethodCase(
    isFirstShown: Boolean,
    forceUpdatePaymentOptions: Boolean = false,
  ): MelbeVelMethodCase {
    
    val melbeVelMethodConfig = flagrConfigRepository.getMelbeVelMethodConfig()
    val isMelbeVelMethodEnabled = melbeVelMethodConfig?.isEnabled ?: false
    val apsSettings = flagrConfigRepository.getApsSettings()
    
    // A disabled config returns before any card or payment-option request, leaving the cached
    // state untouched.
    if (!isMelbeVelMethodEnabled) {
      return MelbeVelMethodCase.DEFAULT
    }
    
    // A failed card request leaves the list null, which counts like a non-empty one, so on first
    // display only a successful empty card list lets the check continue.
    val cardsResult = cardsRepository.getCards(forceUpdate = true)
    val cardsInitialList = (cardsResult as? ApiResultSuccess<*>)?.data as List<*>?
    if ((cardsInitialList?.isNotEmpty() ?: true) && isFirstShown) {
      return MelbeVelMethodCase.DEFAULT
    }
    
    val result = placesRepository.getPaymentOptions(forceUpdatePaymentOptions)
    // On error, the previously cached options and method lists are left unchanged.
    when (result) {
      is ApiResultError -> {
        return MelbeVelMethodCase.DEFAULT
      }
      is ApiResultSuccess -> paymentOptions = result.data
    }
    
    recurringPaymentMethods = intersectPaymentMethods(
      responseList = paymentOptions?.recurringAps.orEmpty(),
      configList = apsSettings?.recurringAps.orEmpty(),
    )
    
    nonRecurringPaymentMethods = intersectPaymentMethods(
      responseList = paymentOptions?.replenishmentAps.orEmpty(),
      configList = apsSettings?.nonRecurringAps.orEmpty(),
    )
    
    // The link-card flag is saved to preferences before the case is chosen, including when
    // disableHold forces DEFAULT.
    val availableLinkCard = paymentOptions?.availableLinkCard ?: false
    dataStoreRepository.setLinkCardAvailable(availableLinkCard)
    
    // Checks the response's own recurring list, not the config-filtered one, so methods excluded
    // by config still count here.
    val hasRecurringPaymentMethods = paymentOptions?.recurringAps?.isNotEmpty() == true
    
    return when {
      // Если disableHold == true, то неважно, доступна ли привязка карты или есть рекуррент, - это Default Variant
      result.data?.disableHold == true -> MelbeVelMethodCase.DEFAULT
      
      // Если доступна привязка карт, но рекуррентов нет, - это Default Variant
      availableLinkCard && !hasRecurringPaymentMethods -> MelbeVelMethodCase.DEFAULT
      
      // Если доступна привязка карт И есть рекуррентные способы оплаты - RECURRING_WITH_HOLDS
      availableLinkCard && hasRecurringPaymentMethods -> MelbeVelMethodCase.RECURRING_WITH_HOLDS
      
      else -> MelbeVelMethodCase.DEFAULT
    }
  }

  /**
   * getPackageInfo throws when the package is not installed; any exception, including a missing
   * string resource, yields false.
   */
  fun isSberAppInstalled(): Boolean {
    return try {
      val sberAppPackage = application.getString(PaymentAppStrings.sberAppPackage)
      application.packageManager.getPackageInfo(sberAppPackage, 0)
      true
    } catch (e: Exception) {
      false
    }
  }

  /**
   * Same check as above, using a different package name from PaymentAppStrings.
   */
  fun isTinkoffAppInstalled(): Boolean {
    return try {
      val tinkoffAppPackage = application.getString(PaymentAppStrings.tinkoffAppPackage)
      application.packageManager.getPackageInfo(tinkoffAppPackage, 0)
      true
    } catch (e: Exception) {
      false
    }
  }
}
