package sybenex;

// Holds a single resource identifier.
public final class ResourceIdHolder {

    /**
     * Public and mutable, so any caller can change this id at run time.
     */
    public static int id = 2131558608;
}
