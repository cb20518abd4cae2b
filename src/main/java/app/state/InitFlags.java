/*
 * Holds one shared AtomicBoolean, initially false, giving atomic reads and updates across threads.
 */
package app.state;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class InitFlags {
    @NotNull
    public static final AtomicBoolean initializedFlag = new AtomicBoolean(false);
}
