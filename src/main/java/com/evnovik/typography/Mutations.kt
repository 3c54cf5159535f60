/*
 * Defines the backend's GraphQL mutations: each class gives its document text, its variables and
 * how to parse the data object of the response. The status mutations (favourites, utm source,
 * feedback, purchase check) extend OperationStatusMutation, which appends STATUS_FIELDS to close
 * the document and reads the root field named after the operation; login and template deletion
 * parse their own shapes. The variable names in each document have to match the keys passed to
 * variablesOf.
 */
package com.evnovik.typography

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.evnovik.typography.fragment.UserPayload
import com.google.gson.JsonObject
import io.actions.DeleteTemplateAdapter
import io.actions.DeleteTemplateData
import io.actions.GraphQLOperation
import io.actions.OperationStatusAdapter
import io.actions.OperationStatusData
import io.actions.ResponseReader

/**
 * Begins the root field's selection and holds two closing braces, one for that field and one for
 * the operation, then the fragment; e.g. "AddFavorite(templateId: $templateId) " plus this gives
 * "... { __typename ...OperationStatusFragment } } fragment ...", so a document must stop right
 * after its root field's arguments.
 */
private const val STATUS_FIELDS = "{ __typename ...OperationStatusFragment } } fragment OperationStatusFragment on OperationStatus { success message pro }"

/** A mutation whose root field, named like the operation, is an operation status. */
abstract class OperationStatusMutation : GraphQLOperation<OperationStatusData>() {
    /**
     * Takes the data object's member keyed by name(), e.g. "VerifyPurchase", which must equal the
     * unaliased root field, and reads the status fields from it.
     */
    override fun parseData(json: JsonObject) =
        OperationStatusAdapter.INSTANCE.fromJson(ResponseReader(json.getAsJsonObject(name())), CustomScalarAdapters.EMPTY) as OperationStatusData
}

/** Logs in with a sign-in account and gets the backend's token. */
/** Signs in with the identity provider's ID token; the backend reads the account from it. */
class LoginMutation(val idToken: String) : GraphQLOperation<LoginMutation.Data>() {
    /**
     * The root field is aliased to "login" so Gson fills Data.login from the data object.
     */
    override fun document() =
        "mutation Login(\$idToken: String!) { login: Login(idToken: \$idToken) { token user { id name email photoUrl pro } } }"

    override fun variables() = variablesOf("idToken" to idToken)

    override fun parseData(json: JsonObject): Data = gson.fromJson(json, Data::class.java)

    class Data(val login: LoginPayload)

    class LoginPayload(val token: String, val user: UserPayload)
}

class AddFavoriteMutation(val templateId: String) : OperationStatusMutation() {
    /**
     * The escaped $ keeps GraphQL's "$templateId" in the text, matching the variablesOf key.
     */
    override fun document() = "mutation AddFavorite(\$templateId: String!) { AddFavorite(templateId: \$templateId) $STATUS_FIELDS"

    override fun variables() = variablesOf("templateId" to templateId)
}

class RemoveFavoriteMutation(val templateId: String) : OperationStatusMutation() {
    override fun document() = "mutation RemoveFavorite(\$templateId: String!) { RemoveFavorite(templateId: \$templateId) $STATUS_FIELDS"

    override fun variables() = variablesOf("templateId" to templateId)
}

class UpdateUtmSourceMutation(val utmSource: String) : OperationStatusMutation() {
    override fun document() = "mutation UpdateUtmSource(\$utmSource: String!) { UpdateUtmSource(utmSource: \$utmSource) $STATUS_FIELDS"

    override fun variables() = variablesOf("utmSource" to utmSource)
}

class SubmitFeedbackMutation(
    val hardToEdit: Boolean,
    val featureIsMissing: Boolean,
    val notSatisfiedWithAnimations: Boolean,
    val text: String
) : OperationStatusMutation() {
    override fun document() =
        "mutation SubmitFeedback(\$hardToEdit: Boolean!, \$featureIsMissing: Boolean!, \$notSatisfiedWithAnimations: Boolean!, \$text: String!) { SubmitFeedback(hardToEdit: \$hardToEdit, featureIsMissing: \$featureIsMissing, notSatisfiedWithAnimations: \$notSatisfiedWithAnimations, text: \$text) $STATUS_FIELDS"

    override fun variables() = variablesOf(
        "hardToEdit" to hardToEdit, "featureIsMissing" to featureIsMissing,
        "notSatisfiedWithAnimations" to notSatisfiedWithAnimations, "text" to text
    )
}

class VerifyPurchaseMutation(val productId: String, val purchaseToken: String) : OperationStatusMutation() {
    override fun document() =
        "mutation VerifyPurchase(\$productId: String!, \$purchaseToken: String!) { VerifyPurchase(productId: \$productId, purchaseToken: \$purchaseToken) $STATUS_FIELDS"

    override fun variables() = variablesOf("productId" to productId, "purchaseToken" to purchaseToken)
}

class DeleteTemplateMutation(val templateId: String) : GraphQLOperation<DeleteTemplateData>() {
    override fun document() =
        "mutation DeleteTemplate(\$templateId: String!) { DeleteTemplate(templateId: \$templateId) { success message } }"

    override fun variables() = variablesOf("templateId" to templateId)

    /**
     * Reads the whole data object, not a member, and DeleteTemplate selects only success and
     * message without the status fragment.
     */
    override fun parseData(json: JsonObject) =
        DeleteTemplateAdapter.INSTANCE.fromJson(ResponseReader(json), CustomScalarAdapters.EMPTY) as DeleteTemplateData
}
