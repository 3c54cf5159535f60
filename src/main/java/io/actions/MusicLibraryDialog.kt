/*
 * Fetches the music library from the backend when the dialog's view is created and lists it
 * through MusicAdapter. A row's download icon starts a download of its track. The adapter's
 * activePosition marks that row from the start and goes back to -1 on success or error. A finished
 * download goes to listener with its file path and closes the dialog. A failed fetch or download
 * shows the generic error text.
 */
package io.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.evnovik.typography.MusicLibraryQuery
import com.evnovik.typography.R
import com.evnovik.typography.Template.templateUtils.Music
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FeedbackClickListener

/** The music library from the backend; a row's download icon downloads its track for [listener]. */
class MusicLibraryDialog : DialogFragment() {
    var listener: LibraryListener? = null
    var adapter: MusicAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_music_library, container, false)
        val status = view.findViewById<TextView>(R.id.status_view)
        // The fetch runs in a Main-dispatcher scope not tied to the dialog. Missing data and a
        // NetworkException both end in the same status text.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val tracks = FetchTemplatesUseCase(ServerConfig.templateService(), MusicLibraryQuery()).execute().data?.musicLibrary
                if (tracks == null) status.setText(R.string.sww) else {
                    adapter = MusicAdapter(tracks, this@MusicLibraryDialog)
                    view.findViewById<RecyclerView>(R.id.music_rv).setAdapter(adapter)
                }
            } catch (e: NetworkException) {
                status.setText(R.string.sww)
            }
        }
        return view
    }

    /** Downloads [music] into the app's music folder with the row's progress; the listener gets the file. */
    fun download(music: Music, holder: MusicViewHolder) {
        // Without an adapter the list never loaded, so nothing is downloaded.
        val adapter = adapter ?: return
        adapter.activePosition = holder.adapterPosition
        DispatchTask(music, adapter, holder, 0).invoke()
        val url = music.url ?: return
        // The file goes to filesDir/music, and its extension is the URL's text after its last dot:
        // a URL ending in song.mp3 gives mp3. A URL with no dot gives the whole URL.
        val task = DownloadTask(requireContext(), url, File(requireContext().filesDir, "music").path, null, url.substringAfterLast('.'), null)
        task.onProgress = { holder.binding.downloadProgress.progress = it }
        task.onSuccess = { path ->
            adapter.activePosition = -1
            listener?.onTrackDownloaded(music, path)
            dismiss()
        }
        // On error the row shows its icon again, and the task's message is toasted, or the generic
        // text when the message is null.
        task.onError = { message ->
            adapter.activePosition = -1
            holder.binding.downloadProgress.visibility = View.GONE
            holder.binding.downloadIcon.visibility = View.VISIBLE
            Toast.makeText(activity, message ?: getString(R.string.sww), Toast.LENGTH_SHORT).show()
        }
        task.startDownload()
    }
}


/** The music library's rows; activePosition is the row whose download runs. */
class MusicAdapter(private val tracks: List<Music>, private val dialog: MusicLibraryDialog) : RecyclerView.Adapter<MusicViewHolder>() {
    /**
     * -1 means no download runs.
     */
    @JvmField var activePosition = -1

    override fun getItemCount() = tracks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MusicViewHolder(ItemMusicBinding(LayoutInflater.from(parent.context).inflate(R.layout.item_music, parent, false)))

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        val music = tracks[position]
        // The holder keeps its own position, which download copies into activePosition.
        holder.adapterPosition = position
        holder.binding.title.text = music.title
        holder.binding.attribution.setOnClickListener(FeedbackClickListener(1, holder, music))
        holder.binding.downloadIcon.setOnClickListener { dialog.download(music, holder) }
    }
}

/** A row of the music library list. */
class MusicViewHolder(@JvmField val binding: ItemMusicBinding) : RecyclerView.ViewHolder(binding.root) {
    var adapterPosition = -1
}
