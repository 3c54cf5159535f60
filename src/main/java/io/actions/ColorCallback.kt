package io.actions

/** A colour picker's listener; kind 3 belongs to the text panel's [target] TextController. */
class ColorCallback(val kind: Int, val target: Any)
