// Stands in for a renamed click callback (a Function0 with handleClick for invoke).
package io.actions;

public interface ClickHandler {
    void handleClick();
}
