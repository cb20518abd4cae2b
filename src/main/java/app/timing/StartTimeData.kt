/*
 * Keeps startup timing statistics for one app version. Samples update a running minimum, maximum,
 * rounded mean and count. Equality, hashing and the string form use only the version, so a hash
 * set holds at most one entry per version.
 */
package app.timing

import com.google.gson.annotations.SerializedName
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import ru.pelraro.verify.core.utils.Gsonable

class StartTimeData(
    @SerializedName("app_version") private val appVersion: String = "") : Gsonable {

    /**
     * The extreme starting values make the first sample become both the minimum and the maximum.
     */
    private var min: Long = Long.MAX_VALUE
    private var max: Long = Long.MIN_VALUE
    private var avg: Long = 0
    private var count: Int = 0

    fun getAppVersion(): String {
        return appVersion
    }

    /**
     * Example: with count 2 and avg 100, a sample of 130 gives (200 + 130) / 3.0 = 110, rounded to
     * a Long.
     */
    fun addSample(l: Long) {
        min = min(min, l)
        max = max(max, l)
        // running average over all samples so far
        avg = (((count * avg + l) / (count + 1.0f)).roundToLong())
        count += 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StartTimeData

        if (appVersion != other.appVersion) return false

        return true
    }

    override fun hashCode(): Int {
        return appVersion.hashCode()
    }

    override fun toString(): String {
        return "StartTimeData(appVersion=$appVersion)"
    }
}
