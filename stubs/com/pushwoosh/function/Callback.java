// Stand-in for the Pushwoosh SDK (not served by any registry): only the members this app calls.
package com.pushwoosh.function;

public interface Callback<T, E extends Exception> {
    void process(Result<T, E> result);
}
