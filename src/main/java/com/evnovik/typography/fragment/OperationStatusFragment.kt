package com.evnovik.typography.fragment

/** The fields every operation status has; pro is set by purchase verification. */
class OperationStatusFragment(val success: Boolean, val message: String?, val pro: Boolean?)
