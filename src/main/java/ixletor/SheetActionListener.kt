/*
 * Declares one no-argument callback for the sheet's main action.
 */
package ixletor

public interface SheetActionListener {
    public abstract fun onMainAction()
}
