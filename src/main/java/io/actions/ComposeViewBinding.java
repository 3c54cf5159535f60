/*
 * Data binding for a layout holding a ComposeView, with no bound variables and no observed fields.
 * dirtyFlags, read and written under the instance lock, records whether a rebind is pending.
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero. variant selects a branch in each method, but
 * both branches behave the same.
 */
package io.actions;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public final class ComposeViewBinding extends ViewDataBinding {
    public long dirtyFlags;
    public final int variant;
    public final ComposeView composeView;

    public ComposeViewBinding(BindingComponent component, View view, ComposeView composeView, int variant) {
        // The 0 passed to the super constructor is the number of locally observed fields, which
        // matches onFieldChange handling none.
        super(component, view, 0);
        this.variant = variant;
        this.composeView = composeView;
    }

    @Override
    public final boolean hasPendingBindings() {
        switch (this.variant) {
            case 0: {
                boolean pending;
                synchronized (this) {
                    if (this.dirtyFlags != 0L) {
                        pending = true;
                    } else {
                        pending = false;
                    }
                }
                return pending;
            }
            default: {
                boolean pending;
                synchronized (this) {
                    if (this.dirtyFlags != 0L) {
                        pending = true;
                    } else {
                        pending = false;
                    }
                }
                return pending;
            }
        }
    }

    @Override
    public final void executeBindings() {
        switch (this.variant) {
            case 0:
                synchronized (this) {
                    // executeBindings only clears the flag; nothing is pushed to composeView.
                    this.dirtyFlags = 0L;
                    return;
                }
            default:
                synchronized (this) {
                    this.dirtyFlags = 0L;
                    return;
                }
        }
    }

    @Override
    public final void invalidateAll() {
        switch (this.variant) {
            case 0:
                synchronized (this) {
                    // The flag is set under the lock before requestRebind, which runs outside it,
                    // so the rebind sees pending work.
                    this.dirtyFlags = 1L;
                }
                requestRebind();
                return;
            default:
                synchronized (this) {
                    this.dirtyFlags = 1L;
                }
                requestRebind();
                return;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change is handled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returns false for every id, reporting that this layout accepts no variables.
        switch (this.variant) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
