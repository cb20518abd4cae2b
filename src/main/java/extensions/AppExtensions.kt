package extensions

import android.app.Application

/**
 * The first step of App.onCreate, before Koin starts: it keeps the application for code that runs
 * before any Koin context exists. It resolves nothing through Koin.
 */
object AppExtensions {

    lateinit var application: Application
        private set

    fun install(application: Application) {
        this.application = application
    }
}
