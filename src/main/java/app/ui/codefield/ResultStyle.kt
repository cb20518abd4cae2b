/*
 * Declares three result styles: default, success and error.
 */
package app.ui.codefield

enum class ResultStyle { DEFAULT, SUCCESS, ERROR }
