// Stands in for androidx LinearLayoutManager and StaggeredGridLayoutManager: they keep their orientation and span count.
package androidx.recyclerview.widget

import android.content.Context

open class LinearLayoutManager(context: Context?, val orientation: Int = VERTICAL, val reverse: Boolean = false) : RecyclerView.LayoutManager() {
    companion object { const val HORIZONTAL = 0; const val VERTICAL = 1 }
}

class StaggeredGridLayoutManager(spanCount: Int, val orientation: Int) : RecyclerView.LayoutManager() {
    companion object { const val VERTICAL = 1 }
}
