/*
 * An immutable holder for the four ripple alpha values (dragged, focused, hovered and pressed),
 * with value equality and a readable toString.
 */
package io.actions;

public final class RippleAlphaValues {
    public final float draggedAlpha;
    public final float focusedAlpha;
    public final float hoveredAlpha;
    public final float pressedAlpha;

    public RippleAlphaValues(float draggedAlpha, float focusedAlpha, float hoveredAlpha, float pressedAlpha) {
        this.draggedAlpha = draggedAlpha;
        this.focusedAlpha = focusedAlpha;
        this.hoveredAlpha = hoveredAlpha;
        this.pressedAlpha = pressedAlpha;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RippleAlphaValues)) {
            return false;
        }
        RippleAlphaValues that = (RippleAlphaValues) other;
        return this.draggedAlpha == that.draggedAlpha && this.focusedAlpha == that.focusedAlpha && this.hoveredAlpha == that.hoveredAlpha && this.pressedAlpha == that.pressedAlpha;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order dragged, focused, hovered through HashHelpers.mixFloat
        // with 31 as the multiplier, then adds pressed's hash last.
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
