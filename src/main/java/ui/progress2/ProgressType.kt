/*
 * Two kinds of progress that a LoadingState can report.
 */
package ui.progress2

enum class ProgressType { AUTH, LOAD_SESSION }
