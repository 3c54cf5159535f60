/*
 * Holds the result of a template deletion and reads or writes it as response JSON. fromJson fills
 * success and message by field name, and toJson writes the same two names back.
 */
package io.actions

import com.apollographql.apollo3.api.CustomScalarAdapters

/** The data of DeleteTemplateMutation, read by DeleteTemplateAdapter. */
class DeleteTemplateData(@JvmField val deleteTemplate: DeleteTemplateResult)

class DeleteTemplateResult(val success: Boolean, val message: String?)

object DeleteTemplateResultAdapter : ResponseJsonAdapter<DeleteTemplateResult> {
    private val names = listOf("success", "message")

    override fun fromJson(reader: ResponseReader, customScalarAdapters: CustomScalarAdapters): DeleteTemplateResult {
        var success: Boolean? = null
        var message: String? = null
        // Reads fields until selectName returns anything other than 0 or 1. If a field appears
        // twice, its last value wins.
        while (true) {
            when (reader.selectName(names)) {
                0 -> success = reader.nextBoolean()
                1 -> message = reader.nextString()
                else -> break
            }
        }
        // A response with no success field throws NullPointerException here, while a missing
        // message just stays null.
        return DeleteTemplateResult(success!!, message)
    }

    override fun toJson(writer: ResponseWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteTemplateResult) {
        writer.name("success").value(value.success)
        writer.name("message").value(value.message)
    }
}
