/*
 * Executor used by connect without an explicit executor; reading it before assignment throws.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

lateinit var defaultExecutor: Executor
