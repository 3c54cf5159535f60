// Stand-in for androidx.core's ContextCompat: startActivity, checkSelfPermission.
package androidx.core.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Forwards to Context, without androidx's null-permission check.
 */
public final class ContextCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
