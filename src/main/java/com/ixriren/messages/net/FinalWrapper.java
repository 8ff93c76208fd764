/*
 * Holds one value in a final field that cannot be reassigned after construction.
 */
package com.ixriren.messages.net;

public class FinalWrapper<T> {

    public final T value;

    public FinalWrapper(T value) {
        this.value = value;
    }
}
