package ru.altavan.feature_splash.domain.entity

/** One splash loading message in the app's four languages. */
data class SplashMessage(
    val textEng: String,
    val textRu: String,
    val textUa: String,
    val textKz: String
)
