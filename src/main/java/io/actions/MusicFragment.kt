package io.actions

import androidx.fragment.app.Fragment

/** The editor's music tab. */
class MusicFragment : Fragment()
