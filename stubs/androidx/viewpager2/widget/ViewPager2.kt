// Stands in for ViewPager2: its current item, the user-input flag and the internal item setter (a smooth scroll).
package androidx.viewpager2.widget

open class ViewPager2(context: android.content.Context) : android.view.View(context) {
    var isUserInputEnabled = true
    private var currentItem = 0
    fun getCurrentItem() = currentItem
    fun setCurrentItemInternal(item: Int) { currentItem = item }
}
