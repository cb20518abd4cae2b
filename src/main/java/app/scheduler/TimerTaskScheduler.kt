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
                timers.remove(name)
                if (dispatcher != null) {
                    // With a Handler, the timer thread only posts the action; it runs later on the
                    // Handler's looper.
                    dispatcher.post(action)
                } else {
                    action.run()
                }
            }
        }, delay)

        // The map entry is added after the timer is started, so with a zero delay the task can
        // fire and remove its entry before this put; the finished id then stays in the map.
        timers[name] = timer
        return name
    }

    /**
     * Генерируется UUID. Для гарантии того что он будет уникальный - проверяется не содержит ли его
     * таймер. Если не содержит - то генерация прекращается.
     */
    override fun scheduleWithGeneratedId(dispatcher: Handler?, delay: Long, action: Runnable): String {
        // A random UUID colliding with a live id is practically impossible; the loop only makes
        // that certain.
        var generatedId: String

        do {
            generatedId = UUID.randomUUID().toString()
        } while (timers.containsKey(generatedId))

        return schedule(generatedId, dispatcher, delay, action)
    }

    override fun isScheduled(id: String): Boolean {
        return timers.containsKey(id)
    }

    /**
     * Returns false when the id is unknown or has already fired, since firing removes the entry.
     */
    override fun cancel(id: String): Boolean {
        val timer = timers[id] ?: return false

        timer.cancel()
        timers.remove(id)
        return true
    }

    /**
     * The map is a plain HashMap used from caller and timer threads without locking, and the lazy
     * init is not synchronized either.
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
