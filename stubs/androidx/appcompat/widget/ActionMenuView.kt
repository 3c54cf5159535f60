// Stands in for AppCompat's ActionMenuView and Toolbar: the menu listeners and menu host DispatchHolder's menu roles read.
package androidx.appcompat.widget

import androidx.core.view.MenuHostHelper
import io.actions.MenuModeCallback

class ActionMenuView {
    @JvmField var mOnMenuItemClickListener: Any? = null
    @JvmField var mMenuBuilderCallback: MenuModeCallback? = null
}

class Toolbar {
    @JvmField val mMenuHostHelper = MenuHostHelper()
    @JvmField var mOnMenuItemClickListener: Any? = null
}
