/*
 * Declares the app's GraphQL operations. Each one is a GraphQLOperation whose document() returns
 * the query text, whose variables() pairs each GraphQL variable name with its value, and whose
 * parseData turns the response's data object into result types. The fragment constants are spliced
 * into the documents by string templates, so every document carries the definitions of the
 * fragments it spreads. Most operations parse with the inherited gson by reflection, so each query
 * aliases its root field to the name of the matching Data property. ValidateTokenQuery reads
 * through a response adapter instead, and CategoryQuery builds its CategoryData by hand.
 */
package com.evnovik.typography

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.evnovik.typography.fragment.CategoryPayload
import com.evnovik.typography.fragment.TemplatePayload
import com.google.gson.JsonObject
import io.actions.Absent
import io.actions.CategoryData
import io.actions.GraphQLOperation
import io.actions.JsonInput
import io.actions.Optional
import io.actions.ValidateTokenAdapter
import io.actions.ValidateTokenData

/**
 * The selected names match TemplatePayload's fields one for one, which is what lets gson fill that
 * class; a field added here needs a field of the same name there.
 */
private const val TEMPLATE_FRAGMENT =
    "fragment TemplatePayload on Template { _id name thumbnail ratio pro isNew isFavorite videoPreviewUrl rawType data assets }"
/**
 * Spreads TemplatePayload and appends its definition, so a document that includes this constant
 * must not also append TEMPLATE_FRAGMENT, because GraphQL rejects two fragment definitions with
 * the same name.
 */
private const val CATEGORY_FRAGMENT =
    "fragment CategoryPayload on Category { _id title templates { ...TemplatePayload } } $TEMPLATE_FRAGMENT"
private const val USER_FRAGMENT = "fragment UserPayload on User { id name email photoUrl pro }"

/** The home tab's categories, each with its first templates. */
class ComposeCategoryQuery(
    val search: Optional<String>,
    val limit: Optional<Int>,
    val language: String
) : GraphQLOperation<ComposeCategoryQuery.Data>() {
    /**
     * \$ escapes the GraphQL variables so they reach the server as written, while
     * $CATEGORY_FRAGMENT is interpolated; the alias items is the JSON key gson maps to Data.items.
     */
    override fun document() =
        "query ComposeCategory(\$search: String, \$limit: Int, \$language: String!) { items: ComposeCategory(search: \$search, limit: \$limit, language: \$language) { category { ...CategoryPayload } } } $CATEGORY_FRAGMENT"

    /**
     * language is non-null in the query (String!), so it is passed as a plain value; search and
     * limit stay Optional.
     */
    override fun variables() = variablesOf("search" to search, "limit" to limit, "language" to language)

    override fun parseData(json: JsonObject): Data = gson.fromJson(json, Data::class.java)

    class Data(val items: List<Item>)

    class Item(val category: CategoryPayload)
}

/** One category with one page of its templates. */
class ComposeSingleCategoryQuery(
    val categoryId: String,
    val language: String,
    val storeId: Int,
    val search: Optional<String>,
    val maxScale: Optional<Double>,
    val page: Optional<Int> = Absent,
    val limit: Optional<Int> = Absent
) : GraphQLOperation<ComposeSingleCategoryQuery.Data>() {
    override fun document() =
        "query ComposeSingleCategory(\$categoryId: String!, \$language: String!, \$storeId: Int!, \$search: String, \$maxScale: Float, \$page: Int, \$limit: Int) { data: ComposeSingleCategory(categoryId: \$categoryId, language: \$language, storeId: \$storeId, search: \$search, maxScale: \$maxScale, page: \$page, limit: \$limit) { category { ...CategoryPayload } } } $CATEGORY_FRAGMENT"

    override fun variables() = variablesOf(
        "categoryId" to categoryId, "language" to language, "storeId" to storeId,
        "search" to search, "maxScale" to maxScale, "page" to page, "limit" to limit
    )

    override fun parseData(json: JsonObject): Data = gson.fromJson(json, Data::class.java)

    /**
     * Data.data and Result.category are both nullable, so a caller must handle a response without
     * the category.
     */
    class Data(val data: Result?)

    class Result(val category: CategoryPayload?)
}

/** One category with all its templates, for the older category screen. */
class CategoryQuery(val categoryId: String) : GraphQLOperation<CategoryData>() {
    override fun document() =
        "query Category(\$categoryId: String!) { category: Category(categoryId: \$categoryId) { ...CategoryPayload } } $CATEGORY_FRAGMENT"

    override fun variables() = variablesOf("categoryId" to categoryId)

    /**
     * Expects a non-null category object with a templates list; if category is missing or null,
     * getAsJsonObject or the later templates access throws. Each TemplatePayload is wrapped in a
     * CategoryData.Template, in the server's order.
     */
    override fun parseData(json: JsonObject): CategoryData {
        val category = gson.fromJson(json.getAsJsonObject("category"), CategoryPayload::class.java)
        return CategoryData(CategoryData.Category(CategoryData.CategoryPayload(category.templates.map { CategoryData.Template(it) })))
    }
}

/** A page of raw templates (elements), filtered by ids, categories, search text and raw type. */
class RawTemplatesQuery(
    val templates: Optional<List<String>>,
    val categories: Optional<List<Int>>,
    val search: Optional<String>,
    val rawType: Optional<String> = Absent,
    val page: Optional<Int> = Absent,
    val limit: Optional<Int> = Absent
) : GraphQLOperation<RawTemplatesQuery.Data>() {
    /**
     * Selects plain fields without a fragment; their names match RawTemplateItem's properties, and
     * json arrives as one string holding the template's JSON.
     */
    override fun document() =
        "query RawTemplates(\$templates: [String!], \$categories: [Int!], \$search: String, \$rawType: String, \$page: Int, \$limit: Int) { rawTemplates: RawTemplates(templates: \$templates, categories: \$categories, search: \$search, rawType: \$rawType, page: \$page, limit: \$limit) { tileId rawType ratio thumbnail pro json categoryId } }"

    override fun variables() = variablesOf(
        "templates" to templates, "categories" to categories, "search" to search,
        "rawType" to rawType, "page" to page, "limit" to limit
    )

    override fun parseData(json: JsonObject): Data = gson.fromJson(json, Data::class.java)

    class Data(val rawTemplates: List<RawTemplateItem>)

    class RawTemplateItem(
        val tileId: String,
        val rawType: String,
        val ratio: Float,
        val thumbnail: String,
        val pro: Boolean,
        val json: String,
        val categoryId: Int
    )
}

/** The templates with the given ids. */
class TemplateByIdsQuery(val ids: List<String>) : GraphQLOperation<TemplateByIdsQuery.Data>() {
    /**
     * ids is a required list of non-null strings ([String!]!), so it is passed as a plain value.
     */
    override fun document() =
        "query TemplateByIds(\$ids: [String!]!) { items: TemplateByIds(ids: \$ids) { template { ...TemplatePayload } } } $TEMPLATE_FRAGMENT"

    override fun variables() = variablesOf("ids" to ids)

    override fun parseData(json: JsonObject): Data = gson.fromJson(json, Data::class.java)

    class Data(val items: List<Item>)

    class Item(val template: TemplatePayload)
}

/** The favourite templates of the user whose token the request carries. */
class UserFavouritesQuery : GraphQLOperation<UserFavouritesQuery.Data>() {
    override fun document() = "query UserFavourites { templates: UserFavourites { ...TemplatePayload } } $TEMPLATE_FRAGMENT"

    override fun parseData(json: JsonObject): Data = gson.fromJson(json, Data::class.java)

    class Data(val templates: List<TemplatePayload>)
}

/** Whether a login token is still valid, and its user. */
class ValidateTokenQuery(val token: String) : GraphQLOperation<ValidateTokenData>() {
    /**
     * No alias here: the root key stays ValidateToken, which the adapter in parseData reads
     * instead of gson.
     */
    override fun document() =
        "query ValidateToken(\$token: String!) { ValidateToken(token: \$token) { valid user { ...UserPayload } } } $USER_FRAGMENT"

    override fun variables() = variablesOf("token" to token)

    /**
     * Wraps the data object in a JsonInput reader for the response adapter, passes empty custom
     * scalar adapters, and casts the result to ValidateTokenData.
     */
    override fun parseData(json: JsonObject) =
        ValidateTokenAdapter.INSTANCE.fromJson(JsonInput(json), CustomScalarAdapters.EMPTY) as ValidateTokenData
}

/** The music library: each track's title, credit and file. */
class MusicLibraryQuery : GraphQLOperation<MusicLibraryQuery.Data>() {
    /**
     * The alias musicLibrary and the fields title, attribution and url match Data and Music by
     * name for gson.
     */
    override fun document() = "query MusicLibrary { musicLibrary: MusicLibrary { title attribution url } }"

    override fun parseData(json: JsonObject): Data = gson.fromJson(json, Data::class.java)

    class Data(val musicLibrary: List<com.evnovik.typography.Template.templateUtils.Music>)
}
