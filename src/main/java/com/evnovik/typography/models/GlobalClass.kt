package com.evnovik.typography.models

import android.app.Application

class GlobalClass : Application()
