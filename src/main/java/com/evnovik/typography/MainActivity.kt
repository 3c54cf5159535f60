package com.evnovik.typography

import android.app.Activity

/** The editor. */
class MainActivity : Activity()
