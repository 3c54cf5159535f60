// Stands in for appcompat's ContextThemeWrapper, with its theme as a field.
package io.actions;

import android.content.Context;
import android.content.res.Resources;

public class ThemedContext extends android.view.ContextThemeWrapper {
    public Resources.Theme theme;

    public ThemedContext(Context base) {
        super(base, 0);
    }
}
