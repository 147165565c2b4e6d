// Stand-in for the drag-list library's adapter base (com.woxthebox.draglistview, not served),
// written from DraggableAdapter's calls: it holds the item list; the drag itself is the editor's
// androidx ItemTouchHelper moving items in that list.
package com.woxthebox.draglistview;

import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class c_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected ArrayList<Pair<Long, View>> b;

    public void a(ArrayList<Pair<Long, View>> list) {
        b = list;
        notifyDataSetChanged();
    }

    /** A unique id for the item at this position. */
    public abstract long d(int position);

    @Override
    public long getItemId(int position) {
        return d(position);
    }

    @Override
    public int getItemCount() {
        return b == null ? 0 : b.size();
    }

    /** Base binding: the row's view carries its item. */
    public void a(b_2 holder, int position) {
        holder.itemView.setTag(b.get(position));
    }

    public static abstract class b_2 extends RecyclerView.ViewHolder {

        public b_2(View itemView, int grabHandleId, boolean dragOnLongPress) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    a(v);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return b(v);
                }
            });
        }

        public void a(View v) {
        }

        public boolean b(View v) {
            return false;
        }
    }
}
