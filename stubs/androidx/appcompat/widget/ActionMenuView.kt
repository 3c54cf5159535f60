// Stands in for AppCompat's ActionMenuView and Toolbar: the menu listeners and menu host DispatchHolder's menu roles read, under their obfuscated names.
package androidx.appcompat.widget

import androidx.core.view.MenuHostHelper
import io.actions.MenuModeCallback

class ActionMenuView {
    /** mOnMenuItemClickListener. */
    @JvmField var EoFk41: Any? = null
    /** mMenuBuilderCallback. */
    @JvmField var EEP2X5: MenuModeCallback? = null
}

class Toolbar {
    /** mMenuHostHelper. */
    @JvmField val GukY47 = MenuHostHelper()
    /** mOnMenuItemClickListener. */
    @JvmField var aCFTlr: Any? = null
}
