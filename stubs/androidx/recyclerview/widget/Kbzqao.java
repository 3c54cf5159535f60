// Stand-in for RecyclerView.ViewHolder under its obfuscated name: the view of one list item.
package androidx.recyclerview.widget;

import android.view.View;

public abstract class Kbzqao {
    public final View itemView;

    public Kbzqao(View itemView) {
        this.itemView = itemView;
    }
}
