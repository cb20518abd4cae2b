package loadstate

/**
 * Screen states, one shown at a time.
 */
internal enum class LoadState {
	LOADING,
	SHOW_CONTENT,
	ERROR
}
