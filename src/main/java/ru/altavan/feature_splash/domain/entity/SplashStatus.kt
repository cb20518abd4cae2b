package ru.altavan.feature_splash.domain.entity

import androidx.annotation.StringRes
import resources.R

/**
 * What the splash screen shows: loading messages, nothing, maintenance mode or an error; each
 * error status carries the text shown for it (0 for the statuses that show no text).
 */
enum class SplashStatus(@StringRes val errorTextId: Int) {
    Progress(0),
    Empty(0),
    MaintenanceMode(R.string.splash_maintenance_title),
    NetworkError(R.string.connectionError),
    ServerError(R.string.defaultError)
}
