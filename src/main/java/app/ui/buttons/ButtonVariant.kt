/*
 * Lists the three variants a button can take: default, muted and loading.
 */
package app.ui.buttons

enum class ButtonVariant {
    DEFAULT,
    MUTED,
    LOADING;
}
