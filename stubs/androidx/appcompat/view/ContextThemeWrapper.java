// Stands in for appcompat's ContextThemeWrapper, with its theme as a field.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public Resources.Theme theme;

    public ContextThemeWrapper(Context base) {
        super(base, 0);
    }
}
