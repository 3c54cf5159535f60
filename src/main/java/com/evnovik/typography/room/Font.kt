package com.evnovik.typography.room

/** A typeface of the editor; a pro one needs the subscription. */
data class Font(val isPro: Boolean)
