/*
 * An Apollo response adapter for a payload with a single DeleteTemplate field. fromJson reads that
 * field with DeleteTemplateResultAdapter wrapped as a non-nullable object adapter and wraps the
 * result in DeleteTemplateData. toJson writes the same field name and object back.
 */
package io.actions;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteTemplateAdapter implements ResponseJsonAdapter {
    public static final DeleteTemplateAdapter INSTANCE = new DeleteTemplateAdapter();
    public static final List RESPONSE_NAMES = CollectionsKt.listOf("DeleteTemplate");

    @Override
    public final Object fromJson(ResponseReader reader, CustomScalarAdapters customScalarAdapters) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        DeleteTemplateResult result = null;
        // selectName returns 0 for "DeleteTemplate", the only listed name. If the field repeats,
        // the last value wins, and the loop ends once selectName returns anything else.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            result = (DeleteTemplateResult) AdapterHelpers.objectAdapter(DeleteTemplateResultAdapter.INSTANCE, false).fromJson(reader, customScalarAdapters);
        }
        // Throws when no DeleteTemplate field was read, so a missing field fails here instead of
        // yielding a null result.
        Intrinsics.checkNotNull(result);
        return new DeleteTemplateData(result);
    }

    @Override
    public final void toJson(ResponseWriter writer, CustomScalarAdapters customScalarAdapters, Object value) {
        DeleteTemplateData data = (DeleteTemplateData) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(data, "value");
        writer.name("DeleteTemplate");
        AdapterHelpers.objectAdapter(DeleteTemplateResultAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, data.deleteTemplate);
    }
}
