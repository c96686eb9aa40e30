/*
 * Holds the full name of the app's C2D_MESSAGE permission.
 */
package pl.seldarel.eskatv;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="pl.seldarel.eskatv.permission.C2D_MESSAGE";
    }
}
