package ru.alneria.sdk

/**
 * A registered clean-up action; clean runs it at most once.
 */
interface Cleanable {
    fun clean()
}
