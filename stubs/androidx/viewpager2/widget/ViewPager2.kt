// Stands in for ViewPager2: its current item and the obfuscated user-input flag (YXuxvI) and item setter (YY0had).
package androidx.viewpager2.widget

open class ViewPager2(context: android.content.Context) : android.view.View(context) {
    @JvmField var YXuxvI = true
    private var currentItem = 0
    fun getCurrentItem() = currentItem
    fun YY0had(item: Int) { currentItem = item }
}
