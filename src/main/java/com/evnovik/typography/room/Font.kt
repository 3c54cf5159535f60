package com.evnovik.typography.room

/** A typeface of the editor: its name and file; a pro one needs the subscription. */
data class Font(val isPro: Boolean, val name: String = "", val localPath: String = "")
