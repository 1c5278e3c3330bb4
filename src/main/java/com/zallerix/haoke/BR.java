package com.zallerix.haoke;

/**
 * Binding variable ids; the layouts declare no variables, so only {@code _all} exists.
 */
public class BR {
    public static final int _all = 0;
}
