// Stands in for Media3's Player, as the control view holds it.
package io.actions;

public interface PlayerHandle {
}
