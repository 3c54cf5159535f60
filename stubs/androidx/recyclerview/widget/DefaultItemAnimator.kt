// Stand-in for RecyclerView's DefaultItemAnimator: its pending move and add batches, running lists and durations.
package androidx.recyclerview.widget

import io.actions.PendingMove

open class DefaultItemAnimator {
    @JvmField val moveAnimations = ArrayList<RecyclerView.ViewHolder>()
    @JvmField val movesList = ArrayList<ArrayList<PendingMove>>()
    @JvmField var moveDuration = 250L
    @JvmField val addAnimations = ArrayList<RecyclerView.ViewHolder>()
    @JvmField val additionsList = ArrayList<ArrayList<RecyclerView.ViewHolder>>()
    @JvmField var addDuration = 120L
}
