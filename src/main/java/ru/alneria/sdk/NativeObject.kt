/*
 * Owns a native pointer and releases it through a registered cleanup action. Each instance
 * registers with the shared cleaner when built; close clears the stored pointer and runs that
 * action, which calls native close. Equality and hashing compare the native getValue result rather
 * than the pointer itself.
 */
package ru.alneria.sdk

open class NativeObject internal constructor(ptr: Long) : AutoCloseable {
	private var nativePtr: Long = ptr
	/**
	 * Captures ptr rather than nativePtr, so cleanup passes the original pointer even after close
	 * has set the field to 0; if initCleaner has not run, the lateinit cleaner throws
	 * UninitializedPropertyAccessException here.
	 */
	private val cleanup: Cleanable = cleaner.register(this) { close(ptr) }

	internal fun cloneNativePtr() : Long {
		return clone(nativePtr)
	}

	override fun close()  {
		synchronized(this) {
			nativePtr = 0
		}
		cleanup.clean()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		val l = getValue(nativePtr)
		val r = getValue((other as NativeObject).nativePtr)
		return l == r
	}

	override fun hashCode(): Int {
		return getValue(nativePtr).hashCode()
	}

	/**
	 * Becomes false once close has run, since close sets the pointer to 0.
	 */
	fun isValid(): Boolean {
		return nativePtr != 0L
	}

	companion object {
		private lateinit var cleaner: Cleaner

		@JvmStatic
		private external fun clone(nativePtr: Long) : Long

		@JvmStatic
		private external fun close(nativePtr: Long)

		@JvmStatic
		private external fun getValue(nativePtr: Long) : Long

		@JvmStatic
		private fun initCleaner() {
			cleaner = Cleaner()
		}

	}
}
