/*
 * Lists the three outcomes a purchase or renewal can be in.
 */
package app.syvavik

enum class PurchaseStatus { IN_PROCESS, SUCCESS, FAIL }
