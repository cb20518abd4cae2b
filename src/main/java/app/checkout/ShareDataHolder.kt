package app.checkout

/**
 * Provides access to the shared data project.
 * Wrapper for [ShareDataRepository]
 */
interface ShareDataHolder
