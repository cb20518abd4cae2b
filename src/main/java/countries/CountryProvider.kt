package countries

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale
import ru.altavan.core_ui.country_picker_util.Country

/**
 * The countries a phone number can be entered for: every region the phone-number library knows,
 * with its lower-case ISO code, its name in the device language and its calling code, sorted by
 * name. Built once, on first use.
 */
object CountryProvider {

    private val allCountries: List<Country> by lazy {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        phoneNumberUtil.supportedRegions
            .map { region ->
                Country(
                    iso2 = region.lowercase(),
                    name = Locale("", region).displayCountry,
                    countryCode = phoneNumberUtil.getCountryCodeForRegion(region),
                )
            }
            .sortedBy { it.name }
    }

    fun getCountries(): List<Country> = allCountries
}
