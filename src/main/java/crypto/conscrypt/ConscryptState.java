/*
 * Holds the Conscrypt verdict in a static final field that is set during class initialisation, so
 * every later read costs nothing.
 */
package crypto.conscrypt;

import org.conscrypt.Conscrypt;

/**
 * Whether Conscrypt can serve here: its classes are present, its native part loads, and it is
 * version 2.1.0 or newer. Worked out once, on first use.
 */
final class ConscryptState {
    static final boolean supported = isSupported();

    private ConscryptState() {
    }

    private static boolean isSupported() {
        try {
            return Conscrypt.isAvailable() && ConscryptSupport.isVersionAtLeast21();
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }
}
