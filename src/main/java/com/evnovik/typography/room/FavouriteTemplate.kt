package com.evnovik.typography.room

/** A template the user marked as favourite, by its id. */
class FavouriteTemplate(val templateId: String)
