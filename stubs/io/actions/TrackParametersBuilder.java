// Stands in for Media3's TrackSelectionParameters.Builder: enableTrackType is setTrackTypeDisabled(type, false).
package io.actions;

import java.util.HashSet;
import java.util.Set;

public class TrackParametersBuilder {
    public final Set<Integer> overriddenTypes, disabledTypes;
    public int ignoredSelectionFlags;
    public String[] preferredLanguages;
    public boolean selectUndeterminedLanguage;

    public TrackParametersBuilder(TrackParameters parameters) {
        overriddenTypes = new HashSet<>(parameters.overriddenTypes);
        disabledTypes = new HashSet<>(parameters.disabledTypes);
        ignoredSelectionFlags = parameters.ignoredSelectionFlags;
        preferredLanguages = parameters.preferredLanguages;
        selectUndeterminedLanguage = parameters.selectUndeterminedLanguage;
    }

    public void clearOverridesOfType(int type) {
        overriddenTypes.remove(type);
    }

    public void enableTrackType(int type) {
        disabledTypes.remove(type);
    }

    public void setPreferredLanguages(String[] languages) {
        preferredLanguages = languages;
    }
}
