// Stand-in for the Pushwoosh SDK (not served by any registry): only the members this app calls.
package com.pushwoosh;

import java.util.UUID;

public class Pushwoosh {
    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private final String hwid = UUID.randomUUID().toString();

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    /** This device's id, made once per process. */
    public String getHwid() {
        return hwid;
    }
}
