/*
 * Three phases of a screen load: loading, showing content, or failed.
 */
package loadstate

enum class LoadState {
	LOADING,
	SHOW_CONTENT,
	ERROR
}
