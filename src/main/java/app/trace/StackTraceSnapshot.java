/*
 * Turns a captured array of stack frames into text, one tab-indented line per frame, leaving out
 * frames whose class is in the filtered packages.
 */
package app.trace;

final class StackTraceSnapshot implements TraceSource {

    private final StackTraceElement[] frames;

    StackTraceSnapshot(StackTraceElement[] frames) {
        this.frames = frames;
    }

    // Skips frames from the metrics SDK itself and from java.lang.
    private static boolean isAppFrame(StackTraceElement frame) {
        // Prefix matching also drops subpackages such as java.lang.reflect.
        return !frame.getClassName().startsWith("io.opentelemetry.sdk.metrics")
               && !frame.getClassName().startsWith("java.lang");
    }

    @Override
    public String describe() {
        // An empty array gives a single line with no trailing newline; if frames exist but all are
        // filtered out, the result is an empty string.
        if (frames.length <= 0) {
            return "\tat unknown source";
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement frame : frames) {
            if (isAppFrame(frame)) {
                sb.append("\tat ").append(frame).append("\n");
            }
        }
        return sb.toString();
    }
}
