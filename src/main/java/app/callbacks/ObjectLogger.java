package app.callbacks;

import androidx.annotation.Nullable;

/**
 * Nothing is returned or stored, and a null argument is skipped.
 */
public final class ObjectLogger {
    // Only evaluates toString() of a non-null object
    public static void logNonNull(@Nullable Object obj) {
        if (obj != null)
            obj.toString();
    }
}
