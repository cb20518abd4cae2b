/*
 * Requests and releases Android audio focus around playback, with the kind of request chosen by a
 * configurable policy. requestFocus and abandonFocus must alternate, and the playing flag rejects
 * a repeated call of either with a warning. The hint chosen at request time is remembered, so
 * abandonFocus releases focus only when a request was made. On API 26 and later the built
 * AudioFocusRequest is kept for release, while older versions use the deprecated listener and
 * stream calls.
 */
package ru.alneria.sdk.platform

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import ru.alneria.sdk.Logger

internal class AudioFocusManager(applicationContext: Context) {
    private val audioManager: AudioManager =
        applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val audioFocusChangeListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
        }
    }

    private var audioFocusDurationHint: Int? = null

    private var systemAudioPolicy: Int = AUDIO_FOCUS_POLICY_DUCK

    private var audioFocusRequest: AudioFocusRequest? = null

    private var playing: Boolean = false

    /**
     * Logs every result other than AUDIOFOCUS_REQUEST_GRANTED, a delayed grant included, and never
     * throws.
     */
    private fun checkError(prefix: String, result: Int) {
        val errorStr =
            when (result) {
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> "AUDIOFOCUS_REQUEST_FAILED"
                AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> "AUDIOFOCUS_REQUEST_DELAYED"
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> return
                else -> "<unknown>"
            }

        Logger.e("AudioFocusManager error: $prefix - $errorStr")
    }

    /**
     * MUTE asks for transient focus and DUCK for transient focus during which others may keep
     * playing more quietly. IGNORE or an unknown value yields null, which skips the request.
     */
    private fun makeAudioFocusDurationHint(): Int? {
        return when (systemAudioPolicy) {
            AUDIO_FOCUS_POLICY_IGNORE -> {
                null
            }

            AUDIO_FOCUS_POLICY_MUTE -> {
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            }

            AUDIO_FOCUS_POLICY_DUCK -> {
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            }

            else -> {
                Logger.e("Unknown system sound policy value: $systemAudioPolicy")
                null
            }
        }
    }

    @Suppress("DEPRECATION")
    fun abandonFocus() {
        if (!playing) {
            Logger.w("Redundant AudioFocusManager.abandonFocus")
            return
        }

        // Cleared before the hint check, so the next requestFocus is accepted even when no focus
        // was held.
        playing = false

        // Uses the hint saved by requestFocus rather than the current policy, so a policy change
        // in between cannot trigger a release of focus that was never requested.
        if (audioFocusDurationHint == null) {
            return
        }

        if (hasAudioFocusRequestAPI) {
            // Release needs the same request object that was passed to requestAudioFocus, and it
            // is dropped afterwards.
            val currentRequest = audioFocusRequest ?: return
            val result = audioManager.abandonAudioFocusRequest(currentRequest)
            audioFocusRequest = null
            checkError("abandonAudioFocusRequest", result)
        } else {
            val result = audioManager.abandonAudioFocus(audioFocusChangeListener)
            checkError("abandonAudioFocus", result)
        }
    }

    @Suppress("DEPRECATION")
    fun requestFocus() {
        if (playing) {
            Logger.w("Redundant AudioFocusManager.requestFocus")
            return
        }

        // Set before the policy check, so even when IGNORE skips the request, the next
        // abandonFocus counts as the matching call.
        playing = true

        audioFocusDurationHint = makeAudioFocusDurationHint()
        val currentDurationHint = audioFocusDurationHint ?: return

        if (hasAudioFocusRequestAPI) {
            val request =
                AudioFocusRequest.Builder(currentDurationHint).apply {
                    // These attributes mark the audio as spoken navigation guidance.
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    setOnAudioFocusChangeListener(audioFocusChangeListener)
                }.build()

            val result = audioManager.requestAudioFocus(request)

            checkError("requestAudioFocus", result)

            audioFocusRequest = request
        } else {
            val result =
                audioManager.requestAudioFocus(
                    audioFocusChangeListener,
                    audioFocusStreamType,
                    currentDurationHint
                )

            checkError("requestAudioFocus", result)
        }
    }

    fun setAudioFocusPolicy(policy: Int) {
        this.systemAudioPolicy = policy
    }

    companion object {
        private val hasAudioFocusRequestAPI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        const val AUDIO_FOCUS_POLICY_IGNORE = 0
        const val AUDIO_FOCUS_POLICY_MUTE = 1
        const val AUDIO_FOCUS_POLICY_DUCK = 2

        private const val audioFocusStreamType = AudioManager.STREAM_MUSIC
    }
}
