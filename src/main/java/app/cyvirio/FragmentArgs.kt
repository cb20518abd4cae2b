package app.cyvirio

import androidx.fragment.app.Fragment

/**
 * Reads the fragment's argument stored under [key] on first use; [default] when it is missing or
 * of another type.
 */
@Suppress("DEPRECATION")
internal inline fun <reified T> Fragment.args(key: String, default: T): Lazy<T> =
    lazy { arguments?.get(key) as? T ?: default }
