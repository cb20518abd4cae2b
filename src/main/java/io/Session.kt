package io

import android.content.Context

/**
 * A session built from a caller's context and its config; app.di14.AppModule makes one per
 * request, and nothing else in the app reads its members.
 */
class Session(
    val context: Context,
    val config: Config,
) {
    class Config
}
