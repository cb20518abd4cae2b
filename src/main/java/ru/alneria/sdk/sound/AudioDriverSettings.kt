/*
 * Exposes mute and volume of a native-backed settings object as properties. Every read and write
 * goes straight to native calls, and no value is cached.
 */
package ru.alneria.sdk.sound

import ru.alneria.sdk.NativeObject

class AudioDriverSettings : NativeObject {

	var mute: Boolean
		get() = this._mute()
		set(value) = this._setMute(value)

	var volume: Int
		get() = this._volume()
		set(value) = this._setVolume(value)

	internal constructor(nativePtr: Long) : super(nativePtr)
	
	private external fun _mute(): Boolean

	private external fun _setMute(value: Boolean): Unit
	
	private external fun _setVolume(value: Int): Unit
	
	private external fun _volume(): Int
	
	companion object
}
