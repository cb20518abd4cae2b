package ru.altavan.feature_splash.domain.entity

/** Where the splash goes once a soft update screen it showed is closed. */
enum class SavedSoftUpdateAction {
    SHOW_MAP,
    SHOW_WELCOME
}
