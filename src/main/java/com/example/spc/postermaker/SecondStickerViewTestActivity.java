/*
 * Test screen that fills a StickerHolderView with three image stickers and two text stickers, then
 * registers itself for sticker selection callbacks. StickerConfig is initialised first, before the
 * layout is inflated. The sticker lists and the next button are set up alongside.
 */
package com.example.spc.postermaker;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.NewSticker.util.StickerConfig;
import com.example.spc.postermaker.NewSticker.sticker.ImageSticker;
import com.example.spc.postermaker.NewSticker.sticker.StickerHolderView;
import com.example.spc.postermaker.NewSticker.sticker.TextStickerConfig;

import java.util.ArrayList;

public class SecondStickerViewTestActivity extends AppCompatActivity implements StickerHolderView.TextStickerSelectionCallback
{

    StickerHolderView stickerHolderView;

    // white with zero alpha
    private final int outlineColor= 0x00FFFFFF;
    private final int textColor= Color.WHITE;

    ArrayList<Object> imageStickers =new ArrayList<>();
    ArrayList<Object> textStickers =new ArrayList<>();
    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Initialised before setContentView so that the configuration is already in place when the
        // inflated holder view and the gesture code need it.
        StickerConfig.init(this);
        setContentView(R.layout.activity_second_sticker_view_test);

        stickerHolderView=(StickerHolderView)findViewById(R.id.stickerHolderView);
        // Registered before any sticker is added, so selection events raised from then on reach
        // this activity.
        stickerHolderView.setTextStickerSelectionCallback(this);

        addImageStickers();
        addTextStickers();

        nextButton=(Button)findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });

    }


    void addImageStickers()
    {

        // All three image stickers use the same leading numeric placement values as passed here;
        // only the two middle values and the drawable differ between them.
        stickerHolderView.addImageSticker(new ImageSticker(5,R.drawable.sti_1,R.drawable.sti_1),50,20,1.0f,0.9f,false);

        stickerHolderView.addImageSticker(new ImageSticker(5,R.drawable.sti_2,R.drawable.sti_2),50,40,1.0f,0.7f,false);

        stickerHolderView.addImageSticker(new ImageSticker(5,R.drawable.sti_3,R.drawable.sti_3),50,70,1.0f,0.9f,false);

    }

    public void addTextStickers(){

        // Each text sticker gets left alignment, no third-argument value, white text and the fully
        // transparent outline colour declared above.
        stickerHolderView.addTextSticker(new TextStickerConfig("Jay Maruti Nandan",Paint.Align.LEFT,null, textColor, outlineColor),50,10,1.0f,0.6f,false);

        stickerHolderView.addTextSticker(new TextStickerConfig("Varni",Paint.Align.LEFT,null, textColor, outlineColor),70,80,1.0f,0.4f,false);

    }

    @Override
    public void onImageStickerSelected(ImageSticker sticker, boolean changed)
    {

    }

    @Override
    public void onTextStickerSelected(TextStickerConfig sticker, boolean changed)
    {

    }

    @Override
    public void onSelectionCleared()
    {

    }

}
