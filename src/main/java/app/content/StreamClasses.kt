/*
 * Shared mutable set of stream classes, starting with only InputStream, that other code can extend
 * at runtime.
 */
package app.content

import java.io.InputStream
import kotlin.reflect.KClass

val streamTypes = mutableSetOf<KClass<*>>(InputStream::class)
