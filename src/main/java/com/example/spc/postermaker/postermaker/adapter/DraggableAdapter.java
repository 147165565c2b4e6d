/*
 * Backs a drag-to-reorder list of poster layers, where each item pairs a unique long id with the
 * layer's view. Binding a row builds a small preview from the live layer. An image layer is
 * rendered to a bitmap and cropped to its drawable; a text layer supplies its text, typeface,
 * colours and background swatch. Each row also has a lock icon that reads the layer's unlocked
 * flag and flips it through setUnlocked, keeping the icon and the layer in step.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.logic.demo.view.DemoLockableView;
import com.example.spc.postermaker.logic.textmodule.AutoResizeTextView;
import com.example.spc.postermaker.logic.textmodule.TextLayer;
import com.example.spc.postermaker.postermaker.utility.ImageUtils;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

public class DraggableAdapter extends DragItemAdapter<Pair<Long, View>, DraggableAdapter.DraggableViewHolder> {

    private int layoutRes;
    private boolean dragOnLongPress;
    private int grabHandleId;
    Activity activity;



    /**
     * grabHandleId and dragOnLongPress are forwarded unchanged to the holder's base constructor.
     */
    public DraggableAdapter(Activity activity,ArrayList<Pair<Long, View>> itemList, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        layoutRes = layoutId;
        this.grabHandleId=grabHandleId;
        this.activity=activity;
        this.dragOnLongPress=dragOnLongPress;
        // setItemList fills mItemList, which bindItem and getUniqueItemId index by position.
        setItemList(itemList);
    }

    class DraggableViewHolder extends DragItemAdapter.ViewHolder {
        TextView title;
        ImageView image;
        ImageView lockIcon;
        AutoResizeTextView autoText;

        DraggableViewHolder(View itemView) {
            super(itemView, grabHandleId, dragOnLongPress);
            title = (TextView) itemView.findViewById(R.id.text);
            image = (ImageView) itemView.findViewById(R.id.image1);
            lockIcon = (ImageView) itemView.findViewById(R.id.img_lock);
            autoText = (AutoResizeTextView) itemView.findViewById(R.id.auto_fit_edit_text);
        }

        @Override
        public boolean onItemLongClicked(View v) {
            return true;
        }

        @Override
        public void onItemClicked(View v) {
        }
    }

    @Override
    public DraggableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDraggableHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(DraggableViewHolder holder, int position) {
        bindItem(holder,position);
    }

    public DraggableViewHolder createDraggableHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(layoutRes,parent,false);
        return new DraggableViewHolder(v);
    }

    public void bindItem(final DraggableViewHolder holder,final int position) {
        // DragItemAdapter's own binding runs first, before this method fills in the preview and
        // the lock icon.
        super.onBindViewHolder(holder, position);

        final View view = mItemList.get(position).second;
        try {
            if (view instanceof DemoLockableView) {
                // Child 1 must be an ImageView with a drawable. Anything else throws, and the
                // catch below clears the row's image and text.
                View subView=((DemoLockableView) view).getChildAt(1);


                // A child that has not been laid out has width or height 0, and createBitmap then
                // throws; the catch below turns that into an empty row.
                Bitmap b = Bitmap.createBitmap(subView.getWidth(), subView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                subView.draw(c);


                // crop the rendered view to the area covered by the scaled drawable
                float[] matrixValues=new float[9];

                ((ImageView)subView).getImageMatrix().getValues(matrixValues);
                // Entries 0 and 4 of an android Matrix are its x and y scale. For example, a
                // 200x100 drawable at scale 1.5 gives 300x150.
                float scale = matrixValues[0];
                float yScale = matrixValues[4];
                int actualHeight=((ImageView)subView).getDrawable().getIntrinsicHeight();
                int actualWidth=((ImageView)subView).getDrawable().getIntrinsicWidth();
                int scaledWidth = Math.round(actualWidth * scale);
                int scaledHeight = Math.round(actualHeight * yScale);

                // The crop is centred. In a 400x300 view, a 300x150 drawable starts at x
                // (400-300)/2 = 50 and y (300-150)/2 = 75. A scaled size larger than the view
                // gives a negative offset, and createBitmap then throws into the catch.
                holder.image.setImageBitmap(Bitmap.createBitmap(b, (b.getWidth() - scaledWidth) / 2, (b.getHeight() - scaledHeight) / 2,
                        scaledWidth, scaledHeight));
                holder.image.setRotationY(subView.getRotationY());
                holder.image.setTag(mItemList.get(position));
                holder.image.setAlpha(1f);
                // A single space clears any text left in this recycled row by a text layer shown
                // there earlier.
                holder.autoText.setText(" ");
            }


            if (view instanceof TextLayer) {

                // Child 2 of a TextLayer must be its AutoResizeTextView; any other type throws
                // ClassCastException into the catch.
                holder.autoText.setText(((AutoResizeTextView) ((TextLayer) view).getChildAt(2)).getText());
                holder.autoText.setTypeface(((AutoResizeTextView) ((TextLayer) view).getChildAt(2)).getTypeface());
                holder.autoText.setTextColor(((AutoResizeTextView) ((TextLayer) view).getChildAt(2)).getTextColors());
                holder.autoText.setTextSize(400);

                holder.autoText.setGravity(Gravity.CENTER);
                holder.autoText.setMinTextSize(10);



                // A non-zero outlineWidth takes priority over backgroundName. Its int value fills
                // a 2x2 bitmap as an ARGB colour, shown at alpha/255; for example, alpha 204 gives
                // 0.8.
                if (((TextLayer) view).getTextInfo().getOutlineWidth() != 0) {
                    Bitmap img = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
                    new Canvas(img).drawColor(((TextLayer) view).getTextInfo().getOutlineWidth());
                    holder.image.setImageBitmap(img);
                    holder.image.setAlpha((((TextLayer) view).getTextInfo().getAlpha())/255f);
                } else {
                    // "0" means no background, so the transparent drawable is shown at full view
                    // alpha.
                    if (((TextLayer) view).getTextInfo().getBackgroundName().equals("0")) {
                        holder.image.setAlpha(1.0f);
                        holder.image.setImageResource(R.drawable.trans);

                    } else {

                        // Any other name is resolved by name to a drawable resource id in the app
                        // package each time the row is bound.
                        holder.image.setImageBitmap(ImageUtils.decodeSampledBitmap(activity, activity.getResources().getIdentifier(((TextLayer) view).getTextInfo().getBackgroundName(), "drawable", activity.getPackageName()), 2, 2));
                        holder.image.setAlpha((((TextLayer) view).getTextInfo().getAlpha())/255f);
                    }
                }

            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // no preview of this layer: a recycled row must not keep an earlier layer's
            holder.image.setImageResource(R.drawable.trans);
            holder.autoText.setText(" ");
        }


        // The lock icon is set outside the try, so it shows the layer's state even when the
        // preview failed.
        if (view instanceof DemoLockableView) {
            if (((DemoLockableView) view).unlocked) {
                holder.lockIcon.setImageResource(R.drawable.ic_unlock);
            } else {
                holder.lockIcon.setImageResource(R.drawable.ic_lock);
            }
        }
        if (view instanceof TextLayer) {
            if (((TextLayer) view).unlocked) {
                holder.lockIcon.setImageResource(R.drawable.ic_unlock);
            } else {
                holder.lockIcon.setImageResource(R.drawable.ic_lock);
            }
        }


        // A new listener is attached on every bind and captures this row's layer view, so a
        // recycled holder toggles the layer it is showing now.
        holder.lockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view instanceof DemoLockableView) {
                    // The return value of setUnlocked is stored back into unlocked, so the field
                    // holds what the layer reports. The icon is switched to match the requested
                    // state.
                    if (((DemoLockableView) view).unlocked) {
                        ((DemoLockableView) view).unlocked = ((DemoLockableView) view).setUnlocked(false);
                        holder.lockIcon.setImageResource(R.drawable.ic_lock);
                    } else {
                        ((DemoLockableView) view).unlocked = ((DemoLockableView) view).setUnlocked(true);
                        holder.lockIcon.setImageResource(R.drawable.ic_unlock);
                    }
                }
                if (view instanceof TextLayer) {
                    if (((TextLayer) view).unlocked) {
                        ((TextLayer) view).unlocked = ((TextLayer) view).setUnlocked(false);
                        holder.lockIcon.setImageResource(R.drawable.ic_lock);
                    } else {
                        ((TextLayer) view).unlocked = ((TextLayer) view).setUnlocked(true);
                        holder.lockIcon.setImageResource(R.drawable.ic_unlock);
                    }
                }
            }
        });
    }

    @Override
    public long getUniqueItemId(int position) {
        // Supplies the pair's first value as DragItemAdapter's unique item id, so no two entries
        // may share one.
        return mItemList.get(position).first;
    }
}
