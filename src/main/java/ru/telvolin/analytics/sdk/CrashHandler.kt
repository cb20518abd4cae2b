/*
 * Writes a crash report to a file when an uncaught exception reaches the default handler. start
 * installs the handler and keeps the one it replaced, and stop puts that one back. saveSession and
 * saveEvent store the latest session and static crash data. dumpCrash later serializes these with
 * a timestamp and the formatted stack trace. The configuration passed to setListener limits the
 * text length.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import kotlinx.coroutines.sync.Mutex
import ru.telvolin.analytics.sdk.logger.Logger

internal class CrashHandler(
    private val context: Context,
    timeSource: TimeProvider
) : SessionController {
    
    private val timeSource: TimeProvider = timeSource
    
    @Volatile
    private var currentSession: Session? = null
    @Volatile
    private var staticData: CrashStaticData? = null
    /**
     * Default handler saved by start and restored by stop; it is null before start and after stop.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    
    private val sessionLock = Mutex()
    private val staticDataLock = Mutex()
    private val configLock = Any()
    private var config: Configuration2 = Configuration2()
    
    
    override fun start() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> onUncaughtException(t, e) }
    }
    
    override fun stop() {
        // If start was never called, previousHandler is null, so this clears the default handler.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        previousHandler = null
    }
    
    override fun setListener(config: Configuration2) {
        // Only shrinkerCfg.stacktraceLength is read from this config, when a crash is written.
        synchronized(configLock) {
            this.config = config
        }
    }
    
    override suspend fun saveSession(session: Session?) {
        // Each writer holds its own mutex while assigning. dumpCrash reads the volatile fields
        // without locking, so it sees whichever value was written last.
        sessionLock.lock()
        try {
            Logger.v(
                "MTSA_CRASHES",
                "On new session id:${session?.sessionId}"
            )
            currentSession = session
        } finally {
            sessionLock.unlock()
        }
    }
    
    override suspend fun saveEvent(data: CrashStaticData?) {
        staticDataLock.lock()
        try {
            Logger.v(
                "MTSA_CRASHES",
                "On new static data:${data}"
            )
            staticData = data
        } finally {
            staticDataLock.unlock()
        }
    }
    
    fun dumpCrash(thread: Thread, throwable: Throwable) {
        // The file is created from the thread id and one time reading. The report below takes a
        // second getTime reading, so the two can differ.
        val file = CrashFileFinder.createCrashReportFile(context, thread.id.toString(),timeSource.getTime())
        Logger.v("MTSA_CRASHES", "Dump crash to file:" + file?.name + " begin")
        
        
        // Without a file nothing is serialized, and the exception still goes on to the previous
        // handler.
        if (file == null) return
        
        val reportAsString = CrashReportSerializer.buildCrashReportString(timeSource.getTime(), currentSession, staticData)
        
        
        val stackedReport = StackTraceFormatter.formatMessage(reportAsString, throwable)
        
        
        // The current config's shrinkerCfg.stacktraceLength, read under its lock, caps the text.
        CrashFileFinder.writeTextToFile(file, stackedReport, synchronized(configLock) { config.shrinkerCfg.stacktraceLength })
        
        Logger.v("MTSA_CRASHES", "Dump crash to file complete")
    }
    
    companion object {
        // Writes the crash report first, then hands the exception on to the previously installed handler.
        private fun CrashHandler.onUncaughtException(thread: Thread, throwable: Throwable) {
            dumpCrash(
                thread,
                throwable
            )
            previousHandler?.uncaughtException(thread, throwable)
        }
    }
}
