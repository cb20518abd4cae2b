/*
 * Screen activity flag with an optional inactive time that reads as 0 when absent.
 */
package app.screen

data class ScreenState(
    val isScreenActive: Boolean,
    private val mInactiveTime: Long?
) {

    fun hasInactiveTime(): Boolean = mInactiveTime != null
    fun getInactiveTime(): Long = mInactiveTime ?: 0
}
