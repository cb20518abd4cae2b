package sybenex;

// Holds a pair of resource identifiers.
public final class ResourceIdPair {

    /**
     * Public and mutable, so any caller can change this id at run time.
     */
    public static int firstId = 2131361980;

    public static int secondId = 2131361984;
}
