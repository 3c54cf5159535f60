package com.evnovik.typography.Template

/** A template chosen for the editor: its tile id and its animation JSON. */
class Template(val tileId: String, val json: String)
