/*
 * Fills one Bundle through setters that accept null values.
 */
package app.bundle

import android.os.Bundle

class BundleBuilder {

    val bundle: Bundle = Bundle()

    fun putBoolean(name: String, value: Boolean?) {
        // A null Boolean is stored as a null String under the same key.
        if (value != null) bundle.putBoolean(name, value) else bundle.putString(name, null)
    }

    fun putInt(name: String, value: Int?) {
        // Null becomes 0.
        bundle.putInt(name, value ?: 0)
    }

    fun putString(name: String, value: String?) {
        bundle.putString(name, value)
    }
}
