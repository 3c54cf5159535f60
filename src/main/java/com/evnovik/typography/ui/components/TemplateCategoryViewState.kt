package com.evnovik.typography.ui.components

import io.actions.TemplateViewState

/** One row of the home tab: a category with its template tiles. */
data class TemplateCategoryViewState(
    val id: String,
    val title: String,
    val templates: List<TemplateViewState>,
)
