/*
 * Describes where a call came from, either as a live stack snapshot or as a fixed placeholder when
 * tracing is off.
 */
package app.trace;

public interface TraceSource {

    static TraceSource current() {
        if (!AuthFlow.isTracingEnabled()) {
            return unknown();
        }
        return new StackTraceSnapshot(Thread.currentThread().getStackTrace());
    }

    static TraceSource unknown() {
        return UnknownTrace.INSTANCE;
    }

    String describe();
}
