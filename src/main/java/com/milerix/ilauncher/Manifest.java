/*
 * Exposes the flashlight permission name as a constant string.
 */
package com.milerix.ilauncher;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT=
                             "android.permission.FLASHLIGHT";
    }
}
