package io.actions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evnovik.typography.R
import com.evnovik.typography.models.GlobalClass
import com.facebook.ads.NativeAdsManager
import com.google.android.material.snackbar.Snackbar

/** A panel's loaded data: its status (0 loading, 1 success, 2 network error, 3 error), items and error. */
class PanelData(@JvmField val status: Int, @JvmField val items: Any?, @JvmField val payload: PanelState?)

/** Maps a panel status to the branch that handles it: 1 success, 2 network error, 3 error, 4 loading. */
object TextFormatter {
    @JvmStatic fun classify(status: Int): Int = when (status) { 1 -> 1; 2 -> 2; 3 -> 3; else -> 4 }
    @JvmStatic fun appendAndFinish(sb: StringBuilder, value: Any?, end: Char): String = sb.append(value).append(end).toString()
}

/** The rows of a text panel: each row shows its text; a tap goes to [clickListener]. */
class TextRowAdapter(private val rows: List<Any?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var clickListener: View.OnClickListener? = null
    override fun getItemCount() = rows.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = rows[position].toString()
        holder.itemView.setOnClickListener(clickListener)
    }
}

/** A text panel: its state, rows and list; ads are only loaded for users without the subscription. */
open class TextScreen : Fragment() {
    @JvmField val stateData = StateHolder()
    @JvmField var rows: ArrayList<Any?> = ArrayList()
    @JvmField var adapter: TextRowAdapter? = null
    lateinit var recyclerView: RecyclerView
    lateinit var settings: GlobalClass
    @JvmField var adsManager: NativeAdsManager? = null
    @JvmField var loadingSnackbar: Snackbar? = null
}

/** Native ads arrived for a text panel: its list is bound again. */
class AdsListener(val screen: TextScreen) : NativeAdsManager.Listener {
    override fun onAdsLoaded() { screen.adapter?.notifyDataSetChanged() }
}

/** A template list's fragment: the app and its context. */
open class TemplateFragment : Fragment() {
    @JvmField var globalClass: GlobalClass? = null
}

/** A screen's binding with its status view; its host's context; the failure callback of an apply. */
class Binding(@JvmField val statusView: View)
class HostRef(@JvmField val context: Context)
class ColorFilterValue(@JvmField val view: Binding, @JvmField val owner: HostRef)
class FailureCallback(@JvmField val host: ColorFilterValue?)

/** A custom theme export and its done callback. */
interface OnCustomThemeExportListener
class Exporter { @JvmField var onComplete: OnCustomThemeExportListener? = null }
