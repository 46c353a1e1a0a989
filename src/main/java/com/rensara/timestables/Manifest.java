/*
 * Holds the app's permission name as a constant string for code lookup.
 */
package com.rensara.timestables;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.rensara.timestables.permission.C2D_MESSAGE";
    }
}
