package com.evnovik.typography.ui.proPurchase

import android.app.Activity

/** The pro subscription screen. */
class ProPurchaseActivity : Activity()
