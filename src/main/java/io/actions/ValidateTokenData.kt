/*
 * Holds the result of the token check and converts it to and from JSON: valid is read as a
 * boolean, and user is read as a UserPayload through the shared Gson.
 */
package io.actions

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.evnovik.typography.fragment.UserPayload
import com.google.gson.JsonObject

/** The data of ValidateTokenQuery, read by ValidateTokenAdapter. */
class ValidateTokenData(@JvmField val validateToken: ValidateTokenPayload)

class ValidateTokenPayload(val valid: Boolean, val user: UserPayload?)

object ValidateTokenPayloadAdapter : ResponseAdapter<ValidateTokenPayload> {
    private val names = listOf("valid", "user")

    override fun fromJson(reader: JsonInput, customScalarAdapters: CustomScalarAdapters): ValidateTokenPayload {
        var valid: Boolean? = null
        var user: UserPayload? = null
        while (true) {
            // Fields are read by their index in names, in any order, until selectName gives any
            // other value.
            when (reader.selectName(names)) {
                0 -> valid = reader.nextBoolean()
                // An explicit null user stays null; otherwise the raw JSON is parsed into a
                // UserPayload.
                1 -> user = if (reader.isNull) null else GraphQLOperation.gson.fromJson(reader.nextJson(), UserPayload::class.java)
                else -> break
            }
        }
        // If the response lacks valid, this fails with a NullPointerException instead of
        // defaulting to false.
        return ValidateTokenPayload(valid!!, user)
    }

    override fun toJson(writer: JsonOutput, customScalarAdapters: CustomScalarAdapters, value: ValidateTokenPayload) {
        writer.name("valid").value(value.valid)
        writer.name("user").value(value.user?.let { GraphQLOperation.gson.toJsonTree(it) as JsonObject })
    }
}
