// Stands in for androidx.core's MenuHostHelper: no menu providers, so no item is handled.
package androidx.core.view

import android.view.MenuItem

class MenuHostHelper { fun onMenuItemSelected(item: MenuItem) = false }
