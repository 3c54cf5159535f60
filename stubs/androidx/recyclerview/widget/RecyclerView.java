// Stands in for androidx RecyclerView: binds every item of its adapter as a child view (no recycling, no scrolling).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private LayoutManager layoutManager;
    private Adapter adapter;
    public final List<OnScrollListener> scrollListeners = new ArrayList<>();

    public RecyclerView(Context context) { super(context); }
    public RecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setLayoutManager(LayoutManager layoutManager) { this.layoutManager = layoutManager; }
    public LayoutManager getLayoutManager() { return layoutManager; }
    public Adapter getAdapter() { return adapter; }
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter != null) adapter.attached = this;
        bindAll();
    }
    public void addOnScrollListener(OnScrollListener listener) { scrollListeners.add(listener); }

    @SuppressWarnings("unchecked")
    void bindAll() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView attached;
        public abstract int getItemCount();
        public int getItemViewType(int position) { return 0; }
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        /**
         * The items are rebound right away, while the library only requests a layout.
         */
        public final void notifyDataSetChanged() { if (attached != null) attached.bindAll(); }
    }

    public static class LayoutManager {}

    /** The view of one list item. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
    }
}
