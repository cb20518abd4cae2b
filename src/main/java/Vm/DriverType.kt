package Vm

/**
 * The lock driver a vehicle reports; code is its value in the backend's JSON (LockDriverDeserializer
 * maps an unknown code to null).
 */
enum class DriverType(val code: String) {
    OfoLockDriver("OfoLockDriver"),
    NinebotDriver("NinebotDriver"),
    ConcoxDriver("ConcoxDriver"),
}
