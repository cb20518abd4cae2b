/*
 * Reads the system animator duration scale from global settings, falling back to 1.0 when the
 * setting is absent or unreadable.
 */
package app.animation;

import android.content.ContentResolver;
import android.provider.Settings;

import androidx.annotation.NonNull;

public class AnimationScale {
    public float getAnimatorDurationScale(@NonNull ContentResolver contentResolver) {
        return Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE,1.0F);
    }
}
