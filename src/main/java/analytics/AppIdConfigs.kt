package analytics

/** The app's ids at outside services (the push service's app code). */
data class AppIdConfigs(
    val pushwooshAppCode: String,
)
