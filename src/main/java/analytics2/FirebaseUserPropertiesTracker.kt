/*
 * Pushes one user's profile to Firebase Analytics: the user id is set first, then each argument is
 * stored as a named user property, along with a fixed app version string.
 */
package analytics2

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseUserPropertiesTracker(application: Application) : UserPropertiesTracker {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)
    /**
     * This is a literal, so the same value is sent whatever build is running.
     */
    private val appVersion : String = "1.77.2"

    override fun trackUserProperties(userId: String, phoneNumber: String, fullName: String, email: String, cityName: String, country:String, advertisingOn:String) {
        firebaseAnalytics.setUserId(userId)
        firebaseAnalytics.setUserProperty("email", email)
        firebaseAnalytics.setUserProperty("fullName", fullName)
        firebaseAnalytics.setUserProperty("phoneNumber", phoneNumber)
        firebaseAnalytics.setUserProperty("cityName", cityName)
        firebaseAnalytics.setUserProperty("country", country)
        firebaseAnalytics.setUserProperty("advertisingOn", advertisingOn)
        firebaseAnalytics.setUserProperty("appVersion", appVersion)

    }
}
