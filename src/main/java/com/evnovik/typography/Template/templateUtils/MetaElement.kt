package com.evnovik.typography.Template.templateUtils

/** An element of a template the editor can select. */
class MetaElement(val name: String)
