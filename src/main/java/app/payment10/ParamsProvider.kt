/*
 * Supplies a parameter map; the base version returns an empty one.
 */
package app.payment10

/**
 * Проваайдер параметров
 */
open class ParamsProvider {

    open fun createParams(): HashMap<String, String?> = HashMap()
}
