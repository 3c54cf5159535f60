package com.evnovik.typography.ui.singleCategoryTemplate

import android.app.Activity

/** All templates of one category; started with PARCEL_SINGLE_CATEGORY_ACTIVITY_TITLE and _ID. */
class ComposeSingleCategoryActivity : Activity()
