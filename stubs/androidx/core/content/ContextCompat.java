// Stand-in for androidx.core's ContextCompat: startActivity, checkSelfPermission (also as checkPermission).
package androidx.core.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ContextCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** The same check under the name the music tab calls. */
    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
