package io.actions

import com.evnovik.typography.fragment.TemplatePayload

/** The data of CategoryQuery: one category and its templates. */
class CategoryData(val category: Category) {
    class Category(val categoryPayload: CategoryPayload)

    class CategoryPayload(val templates: List<Template>)

    class Template(val templatePayload: TemplatePayload)
}
