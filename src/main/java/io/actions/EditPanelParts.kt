package io.actions

import android.app.Application
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.evnovik.typography.MainActivity
import com.evnovik.typography.R
import com.evnovik.typography.room.Font
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File
import kotlin.concurrent.thread

/** The edit panel's bound views (layout activity_main_edit_panel). */
class EditPanelBinding(root: View) : ViewDataBinding(root) {
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    val backButton: Button = root.findViewById(R.id.back_button)
    val doneButton: Button = root.findViewById(R.id.done_button)
    val xSeekBar: SeekBar = root.findViewById(R.id.x_seek_bar)
    val ySeekBar: SeekBar = root.findViewById(R.id.y_seek_bar)
    val scaleSeekBar: SeekBar = root.findViewById(R.id.scale_seek_bar)
    val fontPreview: TextView = root.findViewById(R.id.font_preview)
    val fontName: TextView = root.findViewById(R.id.font_name)
}

/** An aspect ratio of the frame, width over height. */
class AspectRatio(val label: String, private val width: Int, private val height: Int) {
    fun ratio() = width.toFloat() / height
}

/** The aspect ratio list; [selected] is the preselected entry; a tapped ratio goes to [listener]. */
class AccentColorAdapter(var selected: Int?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = listOf(AspectRatio("1:1", 1, 1), AspectRatio("4:5", 4, 5), AspectRatio("9:16", 9, 16), AspectRatio("16:9", 16, 9), AspectRatio("4:3", 4, 3))
    var listener: ((Any?) -> Unit)? = null

    override fun getItemCount() = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val label = holder.itemView as TextView
        label.text = items[position].label
        label.isSelected = position == selected
        label.setOnClickListener {
            selected = position
            listener?.invoke(items[position])
            notifyDataSetChanged()
        }
    }
}

/** The typefaces the editor offers: copied from the app's raw resources into its files, then listed. */
class TypefaceViewModel(application: Application) : ApplicationViewModel(application) {
    val typefaces = MutableLiveData<List<Font>>()
    /** 0 loading, 1 loaded, 2 failed. */
    val loadState = MutableLiveData<Int>()
    private var all: List<Font> = emptyList()

    fun load() {
        if (all.isNotEmpty()) return
        loadState.value = 0
        thread {
            try {
                val dir = File(application.filesDir, "fonts").apply { mkdirs() }
                all = FONTS.map { (name, res, pro) ->
                    val file = File(dir, "$name.ttf")
                    if (!file.exists()) application.resources.openRawResource(res).use { input -> file.outputStream().use { input.copyTo(it) } }
                    Font(pro, name, file.path)
                }
                typefaces.postValue(all)
                loadState.postValue(1)
            } catch (e: Exception) {
                loadState.postValue(2)
            }
        }
    }

    /** The fonts whose name contains [query], ignoring case. */
    fun search(query: String) {
        typefaces.value = all.filter { it.name.contains(query.trim(), ignoreCase = true) }
    }

    companion object {
        val FONTS = listOf(Triple("Roboto", R.raw.font_roboto, false), Triple("Pacifico", R.raw.font_pacifico, true))
    }
}

/** The edit panel's buttons: 0 back, 1 the typeface card (opens the font sheet), 2 done. */
class EditPanelClickListener(val fragment: EditPanelFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> if (fragment.bsbTypeface.state != BottomSheetBehavior.STATE_HIDDEN) {
                fragment.bsbTypeface.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                fragment.requireActivity().finish()
            }
            1 -> {
                fragment.vm.load()
                fragment.bsbTypeface.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> (fragment.requireActivity() as MainActivity).onEditDone()
        }
    }
}

/** The x (0), y (1) and scale (2) sliders: they move and scale the preview. */
class SeekChangeListener(val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val preview = (seekBar.context as MainActivity).previewController()
        when (kind) {
            0 -> preview.setX((progress - 50) / 50f)
            1 -> preview.setY((progress - 50) / 50f)
            else -> preview.setScale(progress / 100f)
        }
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/** The edit panel's callbacks: 0 a ratio was chosen, 1 the typefaces arrived. */
class EditPanelCallback(val fragment: EditPanelFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.applyAspectRatio((value as AspectRatio).ratio())
            else -> fragment.typefaceAdapter?.let {
                @Suppress("UNCHECKED_CAST")
                it.items = ArrayList(value as List<Font>)
                it.notifyDataSetChanged()
            }
        }
    }
}

/** A LiveData observer handing each value to [callback]. */
class ObserverAdapter(val callback: (Any?) -> Unit, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) = callback(value)
}

/** The typefaces' load state: the loading snackbar while loading, a toast when it failed. */
class StatusObserver(val kind: Int, val fragment: EditPanelFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        when (value) {
            0 -> fragment.loadingSnackbar?.show()
            1 -> fragment.loadingSnackbar?.dispatchDismiss(0)
            else -> {
                fragment.loadingSnackbar?.dispatchDismiss(0)
                android.widget.Toast.makeText(fragment.requireContext(), R.string.sww, android.widget.Toast.LENGTH_LONG).show()
            }
        }
    }
}

/** The font search field: filters the typefaces as the text changes. */
class FontSearchWatcher(val kind: Int, val fragment: EditPanelFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = fragment.vm.search(s?.toString() ?: "")
}

/** Scrolling the font list hides the keyboard's search focus. */
class ScrollListener(val kind: Int, val fragment: EditPanelFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) { fragment.fontsET.clearFocus() }
}

/** The font sheet: hiding it clears the search. */
class SheetCallback(val kind: Int, val fragment: EditPanelFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN && fragment.fontsET.text?.isNotEmpty() == true) fragment.fontsET.setText("")
    }
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}

/** A font chosen in the list (after the pro check) is applied to the template. */
class TypefaceClickListener(val fragment: EditPanelFragment, val kind: Int) : (Font, RecyclerView.ViewHolder) -> Unit {
    override fun invoke(font: Font, holder: RecyclerView.ViewHolder) = fragment.changeFont(font)
}

/** bundleOf(key to value). */
object AnalyticsBundles {
    @JvmStatic fun create(key: String, value: Boolean) = Bundle().apply { putBoolean(key, value) }
}

/** The preview's placement: x and y offsets (-1..1 of its size), scale and the frame's aspect ratio. */
class PreviewController(private val view: View) {
    var x = 0f; private set
    var y = 0f; private set
    var scale = 1f; private set
    var ratio = 1f

    fun setX(value: Float) { x = value; view.translationX = value * view.width }
    fun setY(value: Float) { y = value; view.translationY = value * view.height }
    fun setScale(value: Float) { scale = value; view.scaleX = value; view.scaleY = value }
}
