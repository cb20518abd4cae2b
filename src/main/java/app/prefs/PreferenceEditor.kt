/*
 * Declares a key-value preference store whose put and remove methods return the editor, so calls
 * can be chained.
 */
package app.prefs

interface PreferenceEditor {
    fun putLong(key: String, value: Long): PreferenceEditor

    fun putInt(key: String, value: Int): PreferenceEditor

    fun getInt(key: String, defaultValue: Int?): Int?

    fun commit()

    fun putString(key: String, value: String): PreferenceEditor

    fun getLong(key: String, defaultValue: Long?): Long?

    fun clear()

    fun getValue(key: String): String?

    fun removeValue(key: String): PreferenceEditor
}
