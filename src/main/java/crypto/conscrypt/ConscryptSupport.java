/*
 * Reports whether Conscrypt is usable, from a cached flag, and whether its version reaches 2.1.0
 * by comparing major, then minor, then patch.
 */
package crypto.conscrypt;

import org.conscrypt.Conscrypt;

public abstract class ConscryptSupport {
    public static boolean isEnabled() {
        return ConscryptState.supported;
    }

    // True when the installed Conscrypt is version 2.1.0 or newer.
    public static boolean isVersionAtLeast21() {
        Conscrypt.Version version = Conscrypt.version();
        if (version == null) {
            return false;
        }
        // For example, 3.0.0 returns true here, and 2.0.9 returns false at the minor check.
        if (version.major() != 2) {
            return version.major() > 2;
        }
        if (version.minor() != 1) {
            return version.minor() > 1;
        }
        return version.patch() >= 0;
    }
}
