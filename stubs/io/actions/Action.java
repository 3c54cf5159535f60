// Stands in for a renamed action callback (a Function0 with perform for invoke).
package io.actions;

public interface Action {
    void perform();
}
