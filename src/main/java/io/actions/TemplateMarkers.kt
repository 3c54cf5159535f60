package io.actions

/** A named frame of the template's animation ("in" is where its images show). */
class TemplateMarker(val name: String, val frame: Int)

/** The markers of the loaded template. */
class TemplateMarkers(private val list: List<TemplateMarker>) {
    fun find(name: String): TemplateMarker? = list.firstOrNull { it.name == name }
}
