/*
 * Holds two permission name strings as constants, grouped in a nested permission class.
 */
package com.zenrato.zenrato;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ezviz.ezopensdk.permission.C2D_MESSAGE";
        public static final String EZVIZ_MESSAGE = "ezviz.ezopensdk.push.sdk.permission.EZVIZ_MESSAGE";
    }
}
