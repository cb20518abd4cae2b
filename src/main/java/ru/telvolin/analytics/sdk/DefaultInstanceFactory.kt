/*
 * Creates a new DefaultDispatcherProvider on every invocation and returns it typed as Any.
 */
package ru.telvolin.analytics.sdk

 object DefaultInstanceFactory : Function0<Any> {
     override fun invoke(): Any = DefaultDispatcherProvider()

}
