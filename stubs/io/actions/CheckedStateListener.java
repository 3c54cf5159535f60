// Stands in for Material's MaterialCheckable.OnCheckedChangeListener.
package io.actions;

public interface CheckedStateListener {
}
