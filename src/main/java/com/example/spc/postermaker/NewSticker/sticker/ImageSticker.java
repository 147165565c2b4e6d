package com.example.spc.postermaker.NewSticker.sticker;

import com.example.spc.postermaker.NewSticker.util.DrawableUtils;

public class ImageSticker implements Sticker
{

    private final int resourceId;
    private final boolean valid;

    /**
     * Only the third argument is kept; type and resId are ignored. Validity is therefore checked
     * against Tag.
     */
    public ImageSticker(int type, int resId,int Tag)
    {
        this.resourceId = Tag;
        valid = DrawableUtils.isValid((Tag));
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
