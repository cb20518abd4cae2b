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

    /** The id of the container that screens are put in: the priority value, under its other name. */
    default int getFragmentContainerId() {
        return getPriority();
    }

    boolean isActive();

    boolean isEnabled();
}
