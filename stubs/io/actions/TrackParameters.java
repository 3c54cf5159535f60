// Stands in for Media3's TrackSelectionParameters: the settings its Builder sets.
package io.actions;

import java.util.HashSet;
import java.util.Set;

public class TrackParameters {
    public final Set<Integer> overriddenTypes, disabledTypes;
    public final int ignoredSelectionFlags;
    public final String[] preferredLanguages;
    public final boolean selectUndeterminedLanguage;

    public TrackParameters(TrackParametersBuilder builder) {
        overriddenTypes = new HashSet<>(builder.overriddenTypes);
        disabledTypes = new HashSet<>(builder.disabledTypes);
        ignoredSelectionFlags = builder.ignoredSelectionFlags;
        preferredLanguages = builder.preferredLanguages;
        selectUndeterminedLanguage = builder.selectUndeterminedLanguage;
    }
}
