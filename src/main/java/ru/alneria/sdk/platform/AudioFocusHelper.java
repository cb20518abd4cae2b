/*
 * Creates a new AudioFocusRequest.Builder, passing the given focus gain value unchanged.
 */
package ru.alneria.sdk.platform;

import android.media.AudioFocusRequest;

public final class AudioFocusHelper {
  public static AudioFocusRequest.Builder createAudioFocusRequestBuilder(int focusGain) {
    return new AudioFocusRequest.Builder(focusGain);
  }
}
