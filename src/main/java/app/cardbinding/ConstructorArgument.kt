package app.cardbinding

import androidx.fragment.app.Fragment

/**
 * Lazily reads an argument the fragment was created with (newInstance puts them in its
 * arguments); a missing or differently typed value fails with the key as message.
 */
internal inline fun <reified T : Any> Fragment.constructorArgument(key: String): Lazy<T> = lazy {
    val value = arguments?.get(key)
    requireNotNull(value as? T) { key }
}
