package io.actions

/** A colour picker's listener; kind 3 sets the colour of the text panel's [target] TextController. */
class ColorCallback(val kind: Int, val target: Any) {
    fun onColorPicked(color: Int) = (target as TextController).setColor(color)
}
