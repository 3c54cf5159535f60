/*
 * Apollo response adapter for the ValidateToken operation data, used through a single stateless
 * INSTANCE that reads and writes one field named ValidateToken. Reading delegates the nested
 * object to the wrapped ValidateTokenPayloadAdapter and wraps the payload in ValidateTokenData.
 * Writing emits the field name and then the payload through the same wrapped adapter.
 */
package io.actions;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ValidateTokenAdapter implements ResponseAdapter {
    public static final ValidateTokenAdapter INSTANCE = new ValidateTokenAdapter();
    public static final List responseNames = CollectionsKt.listOf("ValidateToken");

    @Override
    public final Object fromJson(JsonInput reader, CustomScalarAdapters customScalarAdapters) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        ValidateTokenPayload payload = null;
        // selectName returns the field's index in responseNames, 0 for ValidateToken, and any
        // other result ends the loop. A repeated field therefore keeps the last payload read. A
        // response without the field leaves payload null, and checkNotNull then throws
        // NullPointerException.
        while (reader.selectName(responseNames) == 0) {
            payload = (ValidateTokenPayload) Adapters.wrap(ValidateTokenPayloadAdapter.INSTANCE, false).fromJson(reader, customScalarAdapters);
        }
        Intrinsics.checkNotNull(payload);
        return new ValidateTokenData(payload);
    }

    @Override
    public final void toJson(JsonOutput writer, CustomScalarAdapters customScalarAdapters, Object value) {
        ValidateTokenData data = (ValidateTokenData) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(data, "value");
        writer.name("ValidateToken");
        Adapters.wrap(ValidateTokenPayloadAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, data.validateToken);
    }
}
