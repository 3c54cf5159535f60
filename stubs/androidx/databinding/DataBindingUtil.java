// Stands in for androidx.databinding.DataBindingUtil: inflates a layout and binds it through the app's generated mapper.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.evnovik.typography.DataBinderMapperImpl;

public final class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        return (T) new DataBinderMapperImpl().getDataBinder(root, layoutId);
    }
}
