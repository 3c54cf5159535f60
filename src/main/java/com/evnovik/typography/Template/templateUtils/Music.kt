package com.evnovik.typography.Template.templateUtils

/** A music track of the library, with the credit its licence asks for and the address of its file. */
class Music(val attribution: String?, val title: String? = null, val url: String? = null)
