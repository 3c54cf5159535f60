package io.actions;

/**
 * Alpha values for the four ripple interaction states.
 */
public final class RippleAlphaValues {
    public final float draggedAlpha;
    public final float focusedAlpha;
    public final float hoveredAlpha;
    public final float pressedAlpha;

    public RippleAlphaValues(float f, float f2, float f3, float f4) {
        this.draggedAlpha = f;
        this.focusedAlpha = f2;
        this.hoveredAlpha = f3;
        this.pressedAlpha = f4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RippleAlphaValues)) {
            return false;
        }
        RippleAlphaValues rippleAlphaValues = (RippleAlphaValues) obj;
        // Uses primitive float ==, so a NaN field makes two distinct instances unequal. The same
        // instance is still equal through the identity check.
        return this.draggedAlpha == rippleAlphaValues.draggedAlpha && this.focusedAlpha == rippleAlphaValues.focusedAlpha && this.hoveredAlpha == rippleAlphaValues.hoveredAlpha && this.pressedAlpha == rippleAlphaValues.pressedAlpha;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields in order dragged, focused, hovered and pressed, using multiplier 31 at
        // each step.
        return Float.hashCode(this.pressedAlpha) + HashHelpers.mixFloat(this.hoveredAlpha, HashHelpers.mixFloat(this.focusedAlpha, Float.hashCode(this.draggedAlpha) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RippleAlpha(draggedAlpha=");
        sb.append(this.draggedAlpha);
        sb.append(", focusedAlpha=");
        sb.append(this.focusedAlpha);
        sb.append(", hoveredAlpha=");
        sb.append(this.hoveredAlpha);
        sb.append(", pressedAlpha=");
        return TextFormatter.appendAndFinish(sb, this.pressedAlpha, ')');
    }
}
