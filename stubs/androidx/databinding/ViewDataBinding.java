// Stands in for androidx.databinding.ViewDataBinding: a generated binding's base, holding its root view; a rebind request runs executeBindings.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this(root);
    }

    public View getRoot() {
        return root;
    }

    public boolean hasPendingBindings() {
        return false;
    }

    protected void executeBindings() {
    }

    public void invalidateAll() {
    }

    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected void requestRebind() {
        executeBindings();
    }
}
