/*
 * Builds the app's main-thread coroutine dispatcher and the helpers that turn a Looper or Handler
 * into a HandlerDispatcher. The main dispatcher wraps an asynchronous handler on the main looper,
 * made by createHandler, which picks a public or reflective route by SDK level. Any other Handler
 * can be wrapped through from.
 */
package app.dispatch

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Created once when the file's top-level state loads. Any Throwable while building it leaves the
 * value null, so callers must handle a missing dispatcher.
 */
@JvmField
val mainDispatcher: HandlerDispatcher? = try {
    HandlerContext(
        Looper.getMainLooper().createHandler(
            true
        )
    )
} catch (t: Throwable) {
    null
}

// Asynchronous handlers are created through the hidden API where the public one is missing
@SuppressLint("DiscouragedPrivateApi")
fun Looper.createHandler(
    async: Boolean
): Handler {
    if (async) {
        if (Build.VERSION.SDK_INT >= 28) {
            // On SDK 28 and above, the static Handler.createAsync factory is looked up and called
            // reflectively with this looper.
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            return method.invoke(
                null,
                this
            ) as Handler
        } else {
            return try {
                // Below SDK 28, the hidden constructor taking a looper, a callback and an async
                // flag is used. If the constructor is absent, a plain Handler is returned instead.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(
                    this,
                    null,
                    true
                )
            } catch (e: NoSuchMethodException) {
                Handler(this)
            }
        }
    }
    return Handler(this)
}

@Volatile
private var choreographer: Choreographer? = null

@JvmName("from")
@JvmOverloads
fun Handler.from(name: String? = null): HandlerDispatcher =
    HandlerContext(this, name)
