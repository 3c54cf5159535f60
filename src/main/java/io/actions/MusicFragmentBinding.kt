/*
 * Looks up the music tab's views by id once, in the constructor, and holds them as fields that
 * MusicFragment wires to listeners and observers. MusicProgressView draws the bar as a filled
 * rectangle for progress and a vertical line for the cursor, both scaled by the view's width, and
 * turns touches into onSeek calls.
 */
package io.actions

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.evnovik.typography.R

/** Binding of the music tab (fragment_music). */
class MusicFragmentBinding(root: View) : ViewDataBinding(root) {
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    @JvmField val progressView: MusicProgressView = root.findViewById(R.id.progress_view)
    @JvmField val toggle: CompoundButton = root.findViewById(R.id.toggle)
    @JvmField val fileNameView: TextView = root.findViewById(R.id.file_name)
    @JvmField val addLocal: Button = root.findViewById(R.id.add_local_music)
    @JvmField val library: Button = root.findViewById(R.id.music_library)
    @JvmField val remove: Button = root.findViewById(R.id.remove_music)
    @JvmField val copyAttribution: Button = root.findViewById(R.id.copy_attribution)
}

/** The music's bar: how much of it is used (progress) and where playback is (cursor), both 0..1. */
class MusicProgressView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var progress = 0f
        private set
    var cursorProgress = 0f
        private set
    private val paint = Paint()
    /** Called with the touched percent (0..100) and true for a drag by the user. */
    var onSeek: ((Any?, Any?) -> Any?)? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Example: width 200 and a touch at x 50 give 25. A touch past either edge is clamped to 0
        // or 100. Nothing is reported before layout gives a width. Returning true consumes every
        // event, so moves and ups keep arriving after the down.
        if (width > 0) onSeek?.invoke(event.x.coerceIn(0f, width.toFloat()) * 100f / width, true)
        return true
    }

    /**
     * Neither setter redraws, so callers must call invalidate() afterwards, as MusicFragment does.
     */
    fun setProgress(value: Float) { progress = value }
    fun setCursorProgress(value: Float) { cursorProgress = value }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), paint)
        canvas.drawLine(width * cursorProgress, 0f, width * cursorProgress, height.toFloat(), paint)
    }
}
