package io.actions

import androidx.fragment.app.Fragment

/** The editor's music tab. */
class MusicFragment : Fragment() {
    /** The player of the chosen music and the editor's view model the seek bar publishes to. */
    var controller: Seekable? = null
    var viewModel: com.evnovik.typography.viewModels.MainActivityVM? = null
    @JvmField var binding: MusicFragmentBinding? = null
}
