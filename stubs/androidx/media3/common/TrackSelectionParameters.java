// Stands in for Media3's TrackSelectionParameters: the settings its Builder sets.
package androidx.media3.common;

import java.util.HashSet;
import java.util.Set;

public class TrackSelectionParameters {
    public final Set<Integer> overriddenTypes, disabledTypes;
    public final int ignoredSelectionFlags;
    public final String[] preferredLanguages;
    public final boolean selectUndeterminedLanguage;

    public TrackSelectionParameters(Builder builder) {
        overriddenTypes = new HashSet<>(builder.overriddenTypes);
        disabledTypes = new HashSet<>(builder.disabledTypes);
        ignoredSelectionFlags = builder.ignoredSelectionFlags;
        preferredLanguages = builder.preferredLanguages;
        selectUndeterminedLanguage = builder.selectUndeterminedLanguage;
    }

    /** enableTrackType is setTrackTypeDisabled(type, false). */
    public static class Builder {
        public final Set<Integer> overriddenTypes, disabledTypes;
        public int ignoredSelectionFlags;
        public String[] preferredLanguages;
        public boolean selectUndeterminedLanguage;

        public Builder(TrackSelectionParameters parameters) {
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

        /**
         * The array is kept as given, unlike Media3, which normalizes each language code and
         * copies them into an immutable list.
         */
        public void setPreferredLanguages(String[] languages) {
            preferredLanguages = languages;
        }
    }
}
