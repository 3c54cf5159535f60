/*
 * Builds a category row by mapping each of its templates through the template overload, so a row's
 * tiles are the same as tiles mapped one by one.
 */
package io.actions

import androidx.compose.runtime.mutableStateOf
import com.evnovik.typography.fragment.CategoryPayload
import com.evnovik.typography.fragment.TemplatePayload
import com.evnovik.typography.ui.components.TemplateCategoryViewState

/** Maps the backend's categories and templates to their view states. */
object CategoryMapper {
    fun map(category: CategoryPayload): TemplateCategoryViewState =
        TemplateCategoryViewState(category._id, category.title, category.templates.map { map(it) })

    /**
     * Each call wraps isFavorite in a new mutable state, so two mappings of one payload never
     * share a favourite toggle.
     */
    fun map(template: TemplatePayload): TemplateViewState = TemplateViewState(
        template.ratio, template.thumbnail, template, template._id,
        mutableStateOf(template.isFavorite), template.pro, template.isNew
    )
}
