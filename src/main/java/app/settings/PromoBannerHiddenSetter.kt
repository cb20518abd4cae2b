package app.settings

import g2.MutablePreferences
import g2.f_2

internal class PromoBannerHiddenSetter(private val hidden: Boolean): suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        // This key name must match the one PromoBannerHiddenCollector reads, or that flow never
        // sees this write.
        prefs.j(f_2.a("IS_SUBSCRIPTION_PROMO_BANNER_HIDDEN"), hidden)
    }
}
