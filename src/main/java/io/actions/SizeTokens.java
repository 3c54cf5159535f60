/*
 * Size constants. alternateSize copies primarySize and fallbackSize copies alternateSize, so both
 * end up equal to DimensionTokens.compactSize.
 */
package io.actions;

public abstract class SizeTokens {
    public static final float primarySize = DimensionTokens.compactSize;
    public static final int primaryTextSize = 18;
    public static final float secondarySize = DimensionTokens.baseSize;
    public static final int secondaryTextSize = 18;
    /**
     * Static fields initialise in declaration order, so primarySize must stay above this line or
     * alternateSize would read 0.
     */
    public static final float alternateSize = primarySize;
    public static final float largeSize = DimensionTokens.largeSize;
    public static final int largeTextSize = 26;
    public static final float fallbackSize = alternateSize;
}
