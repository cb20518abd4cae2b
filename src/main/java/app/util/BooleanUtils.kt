package app.util

/** Checks of nullable flags. */
object BooleanUtils {
    /** True only when [value] is true; null counts as false. */
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true
}
