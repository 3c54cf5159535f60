package com.evnovik.typography

import android.app.Activity

class HomeActivity : Activity()
