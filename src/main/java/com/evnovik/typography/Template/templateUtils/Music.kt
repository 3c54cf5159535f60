package com.evnovik.typography.Template.templateUtils

/** A music track of the library, with the credit its licence asks for. */
class Music(val attribution: String?)
