package app.scheduler

import android.os.Handler

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * Реализация TaskScheduler, основанная на Timer
 */
class TimerTaskScheduler private constructor() : TaskScheduler {

    /**
     * Таймеры по id
     */
    private val timers = HashMap<String, Timer>()

    /**
     * Each task gets its own Timer thread, named after the task id, and that thread ends once it
     * has run its single task.
     */
    @Synchronized
    override fun schedule(
        name: String,
        dispatcher: Handler?,
        delay: Long,
        action: Runnable
    ): String {
        // A task under the same name is cancelled first, so at most one pending timer exists per
        // id.
        if (timers.containsKey(name)) {
            cancel(name)
        }

        // The timer thread is not a daemon, so until it fires it keeps the JVM process alive.
        val timer = Timer(name, false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The entry is removed before the action runs, so isScheduled is already false
                // while the action executes and the action may schedule the same id again.
                synchronized(this@TimerTaskScheduler) {
                    timers.remove(name)
                }
                timer.cancel()
                if (dispatcher != null) {
                    // With a Handler, the timer thread only posts the action; it runs later on the
                    // Handler's looper.
                    dispatcher.post(action)
                } else {
                    action.run()
                }
            }
        }, delay)

        // The map entry is added after the timer is started; the task's removal takes the same
        // lock, so it cannot run before this put even with a zero delay.
        timers[name] = timer
        return name
    }

    /**
     * Генерируется UUID. Для гарантии того что он будет уникальный - проверяется не содержит ли его
     * таймер. Если не содержит - то генерация прекращается.
     */
    @Synchronized
    override fun scheduleWithGeneratedId(dispatcher: Handler?, delay: Long, action: Runnable): String {
        // A random UUID colliding with a live id is practically impossible; the loop only makes
        // that certain.
        var generatedId: String

        do {
            generatedId = UUID.randomUUID().toString()
        } while (timers.containsKey(generatedId))

        return schedule(generatedId, dispatcher, delay, action)
    }

    @Synchronized
    override fun isScheduled(id: String): Boolean {
        return timers.containsKey(id)
    }

    /**
     * Returns false when the id is unknown or has already fired, since firing removes the entry.
     */
    @Synchronized
    override fun cancel(id: String): Boolean {
        val timer = timers[id] ?: return false

        timer.cancel()
        timers.remove(id)
        return true
    }

    /**
     * The map is a plain HashMap guarded by the scheduler's lock for caller and timer threads; the
     * lazy init is not synchronized.
     */
    companion object {
        private var INSTANCE: TaskScheduler? = null

        /**
         * Фабричный метод для получения экземпляра класса
         * @return экземпляр TaskScheduler
         */
        @JvmStatic
        fun getOrCreate(): TaskScheduler {
            if (INSTANCE == null) {
                INSTANCE = TimerTaskScheduler()
            }

            return INSTANCE!!
        }
    }
}
