package buildinfo

/**
 * Each member is a plain getter; no default values are defined here.
 */
interface BuildInfo {
    fun getName(): String
    fun getDescription(): String
    fun getCode(): String
    fun getPriority(): Int
    fun isActive(): Boolean
    fun isEnabled(): Boolean
}
