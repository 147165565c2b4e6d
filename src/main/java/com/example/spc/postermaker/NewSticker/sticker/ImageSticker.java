package com.example.spc.postermaker.NewSticker.sticker;

import com.example.spc.postermaker.NewSticker.util.DrawableUtils;

public class ImageSticker implements Sticker
{

    private final int resourceId;
    private final boolean valid;

    /**
     * Only the third argument is kept; type and resId are ignored. Validity is therefore checked
     * against drawableResId.
     */
    public ImageSticker(int type, int resId,int drawableResId)
    {
        this.resourceId = drawableResId;
        valid = DrawableUtils.isValid(drawableResId);
    }

    public int getResourceId()
    {
        return resourceId;
    }

    @Override
    public StickerType getType()
    {
        return StickerType.IMAGE;
    }
}
