/*
 * Reads and writes OperationStatusFragment as JSON through the reader and writer of
 * ResponseJsonAdapter, field by field.
 */
package com.evnovik.typography.fragment

import com.apollographql.apollo3.api.CustomScalarAdapters
import io.actions.ResponseJsonAdapter
import io.actions.ResponseReader
import io.actions.ResponseWriter

object OperationStatusFragmentImpl_ResponseAdapter {
    /** Reads the fragment's fields from the current object. */
    object OperationStatusFragment : ResponseJsonAdapter<com.evnovik.typography.fragment.OperationStatusFragment> {
        private val names = listOf("success", "message", "pro")

        override fun fromJson(
            reader: ResponseReader,
            customScalarAdapters: CustomScalarAdapters
        ): com.evnovik.typography.fragment.OperationStatusFragment {
            var success: Boolean? = null
            var message: String? = null
            var pro: Boolean? = null
            while (true) {
                // selectName returns a position in names, so the branch numbers must follow that
                // list's order; any other result ends the loop.
                when (reader.selectName(names)) {
                    0 -> success = reader.nextBoolean()
                    1 -> message = reader.nextString()
                    // Only pro is checked for JSON null here, and a null value becomes a null
                    // property.
                    2 -> pro = if (reader.isNull) null else reader.nextBoolean()
                    else -> break
                }
            }
            // success is required: if the response lacks it, !! throws a NullPointerException.
            return com.evnovik.typography.fragment.OperationStatusFragment(success!!, message, pro)
        }

        override fun toJson(
            writer: ResponseWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.evnovik.typography.fragment.OperationStatusFragment
        ) {
            // Writes the three fields in the order of names, with message and pro possibly null.
            writer.name("success").value(value.success)
            writer.name("message").value(value.message)
            writer.name("pro").value(value.pro)
        }
    }
}
