package ru.altavan.feature_splash.domain.entity

/** What the splash screen shows: loading messages, nothing, maintenance mode or an error. */
enum class SplashStatus {
    Progress,
    Empty,
    MaintenanceMode,
    NetworkError,
    ServerError
}
