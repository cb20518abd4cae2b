/*
 * Opens named shared preference files in private mode through a stored Android context, and
 * returns null when that context is null.
 */
package storage.prefs;

import storage.PreferencesProvider;

import android.content.Context;
import android.content.SharedPreferences;

class ContextPreferencesProvider implements PreferencesProvider {
	private final Context context;

	ContextPreferencesProvider(Context context) {
		this.context = context;
	}

	@Override
	public SharedPreferences getPreferences(String filename) {
		if (context == null) {
			return null;
		}
		return context.getSharedPreferences(filename, Context.MODE_PRIVATE);
	}
}
