/*
 * An Apollo adapter for an object that carries a __typename field together with an
 * OperationStatusFragment read from the same JSON object. fromJson reads __typename, rewinds the
 * reader, and lets the fragment adapter parse that same object from its start. toJson writes
 * __typename first and then hands the rest to the fragment adapter.
 */
package io.actions;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.evnovik.typography.fragment.OperationStatusFragment;
import com.evnovik.typography.fragment.OperationStatusFragmentImpl_ResponseAdapter;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OperationStatusAdapter implements ResponseJsonAdapter {
    public static final OperationStatusAdapter INSTANCE = new OperationStatusAdapter();
    public static final List RESPONSE_NAMES = CollectionsKt.listOf("__typename");

    @Override
    public final Object fromJson(ResponseReader reader, CustomScalarAdapters customScalarAdapters) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        String typename = null;
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = (String) AdapterHelpers.STRING_ADAPTER.fromJson(reader, customScalarAdapters);
        }
        // The first loop has consumed names from the object, so rewinding lets the fragment
        // adapter read all of its own fields, not just what follows __typename.
        reader.rewind();
        OperationStatusFragment fragment = OperationStatusFragmentImpl_ResponseAdapter.OperationStatusFragment.INSTANCE.fromJson(reader, customScalarAdapters);
        // This check runs after the fragment is parsed, so a missing __typename fails only after
        // the whole object has been read.
        Intrinsics.checkNotNull(typename);
        return new OperationStatusData(typename, fragment);
    }

    @Override
    public final void toJson(ResponseWriter writer, CustomScalarAdapters customScalarAdapters, Object value) {
        OperationStatusData data = (OperationStatusData) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(data, "value");
        writer.name("__typename");
        AdapterHelpers.STRING_ADAPTER.toJson(writer, customScalarAdapters, data.typename);
        OperationStatusFragmentImpl_ResponseAdapter.OperationStatusFragment.INSTANCE.toJson(writer, customScalarAdapters, data.operationStatusFragment);
    }
}
