package buildinfo;

/**
 * Each member is a plain getter; no default values are defined here. (Declared in Java so Kotlin
 * callers may read each getter either as a call, getPriority(), or as a property, priority.)
 */
public interface BuildInfo {
    String getName();

    String getDescription();

    String getCode();

    int getPriority();

    boolean isActive();

    boolean isEnabled();
}
