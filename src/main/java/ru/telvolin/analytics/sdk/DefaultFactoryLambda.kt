/*
 * A no-argument factory that creates a fresh ConfigProvider on every invoke.
 */
package ru.telvolin.analytics.sdk

object DefaultFactoryLambda : Function0<Any> {
    override fun invoke(): Any = ConfigProvider()
}
