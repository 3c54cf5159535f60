/*
 * Value wrapper for an int input type whose equality and hash depend only on that int; toString
 * names 1 Touch, 2 Keyboard and any other value Error.
 */
package io.actions;

public final class InputSource {
    public final int type;

    public InputSource(int type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof InputSource) && this.type == ((InputSource) obj).type;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.type);
    }

    @Override
    public final String toString() {
        int type = this.type;
        return type == 1 ? "Touch" : type == 2 ? "Keyboard" : "Error";
    }
}
