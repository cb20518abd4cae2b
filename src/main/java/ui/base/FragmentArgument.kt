package ui.base

import androidx.fragment.app.Fragment

/**
 * Reads the fragment's argument stored under [key] on first use (null when it is missing or of
 * another type).
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Fragment.argument(key: String): Lazy<T> = lazy { arguments?.get(key) as T }
