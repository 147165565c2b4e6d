/*
 * Editor state lives in the layers list of (index, view) pairs, which mirrors the layer views
 * added to posterFrame. selectedLayer marks the layer that the text, font, background and crop
 * tools act on. onCreate sizes the frame from the screen, builds the three panels, then picks the
 * starting background from the Temp_Type and ratio extras. Other screens reach back through
 * statics: posterBitmap and stickerBitmap carry images out, and instance and posterListener (set
 * in onResume) receive colour and crop results. savePoster records each layer's child index in
 * posterFrame as its zIndex, and loadUserPoster replays layers in that order.
 */
package com.example.spc.postermaker.postermaker.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.logic.demo.view.DemoLockableView;
import com.example.spc.postermaker.logic.textmodule.TextInfo;
import com.example.spc.postermaker.logic.textmodule.TextLayer;
import com.example.spc.postermaker.model.AuthKeyResponse;
import com.example.spc.postermaker.model.CategoryItem2;
import com.example.spc.postermaker.model.PosterGroup;
import com.example.spc.postermaker.model.PosterGroupResponse;
import com.example.spc.postermaker.postermaker.adapter.DraggableAdapter;
import com.example.spc.postermaker.postermaker.adapter.FontAdapter;
import com.example.spc.postermaker.postermaker.adapter.ImageAdapter;
import com.example.spc.postermaker.postermaker.adapter.ImageBgAdapter;
import com.example.spc.postermaker.postermaker.adapter.RecyclerItemTouchListener;
import com.example.spc.postermaker.postermaker.adapter.StickerHeaderAdapter;
import com.example.spc.postermaker.postermaker.adapter.StickerTypeAdapter;
import com.example.spc.postermaker.postermaker.api.ApiClient;
import com.example.spc.postermaker.postermaker.api.ApiService;
import com.example.spc.postermaker.postermaker.database.PosterDatabase;
import com.example.spc.postermaker.postermaker.database.PosterTemplate;
import com.example.spc.postermaker.postermaker.listener.StickerListener;
import com.example.spc.postermaker.postermaker.newClass.SelectOtherBGActivity;
import com.example.spc.postermaker.postermaker.utility.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The poster editor: a frame holding the background and the layers on top of it (stickers as
 * DemoLockableView, texts as TextLayer), with tools for the background, stickers, text and the
 * layer list, and Save.
 */
public class PosterActivity extends AppCompatActivity implements ColorPickListener, PosterListener, StickerListener {

    public static PosterActivity instance;
    /**
     * Pass bitmaps to the colour picker and the sticker crop screen through statics instead of the
     * Intent.
     */
    public static Bitmap posterBitmap, stickerBitmap;
    public static PosterListener posterListener;

    RelativeLayout posterFrame;
    ImageView backgroundImage;
    View stickerPanel, textPanel, layerPanel;
    EditText textInput;
    ImageAdapter stickerAdapter;
    FontAdapter fontAdapter;
    DraggableAdapter layerAdapter;
    /**
     * One entry per added layer, in add order. The Long is the list size when the layer was added.
     * The layer panel shows this list, and dragging reorders it, after which the Longs no longer
     * match positions.
     */
    ArrayList<Pair<Long, View>> layers = new ArrayList<>();
    /**
     * Drawable ids of the current sticker category. onClick replaces the array and the sticker
     * grid's tap handler reads it by position.
     */
    int[] stickerIds = new int[0];
    int[] textBgIds = {R.drawable.txt_bg_1, R.drawable.txt_bg_2, R.drawable.txt_bg_3, R.drawable.txt_bg_4};
    /**
     * Asset paths for the font grid, where "" means the default typeface. setupText replaces this
     * array once the fonts folder is listed.
     */
    String[] fonts = {""};
    // the frame's ratio "w:h" and colour; backgroundBitmap is set when an image is the background
    String ratio, hex = "";
    Bitmap backgroundBitmap;
    /**
     * The layer the tools act on, set by addLayer and by tapping a layer. Until the first layer
     * exists it is null and every tool leaves the poster alone.
     */
    View selectedLayer;
    /**
     * The area in pixels the frame may fill: full screen width, and screen height minus 120 dp
     * converted for the current density.
     */
    float availableWidth, availableHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);

        posterFrame = (RelativeLayout) findViewById(R.id.poster_frame);
        backgroundImage = (ImageView) findViewById(R.id.poster_background);
        stickerPanel = findViewById(R.id.sticker_panel);
        textPanel = findViewById(R.id.text_panel);
        layerPanel = findViewById(R.id.layer_panel);
        textInput = (EditText) findViewById(R.id.et_text);

        // the frame fits the screen between the header and the tool bar
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        availableWidth = displayMetrics.widthPixels;
        availableHeight = displayMetrics.heightPixels - ImageUtils.dpToPx(this, 120);

        // The panels are built before a background or layers are loaded, because loadUserPoster's
        // addLayer notifies layerAdapter, which setupLayers creates.
        setupStickers();
        setupText();
        setupLayers();

        findViewById(R.id.lay_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PosterActivity.this, SelectOtherBGActivity.class);
                intent.putExtra("ratio", ratio);
                // Request code 1 is the value onActivityResult checks before reading the ratio and
                // colour reply.
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.lay_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(stickerPanel);
            }
        });
        findViewById(R.id.lay_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(textPanel);
            }
        });
        findViewById(R.id.lay_layers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(layerPanel);
                // Refreshed on every opening so the list shows layers added while the panel was
                // hidden.
                layerAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePoster();
            }
        });

        String type = getIntent().getStringExtra("Temp_Type");
        Log.e("PosterActivity", "ratio " + getIntent().getStringExtra("ratio") + " type " + type);
        // MY_TEMP loads a server poster and USER a saved one, both by pos_id. Otherwise the ratio
        // extra decides: "cropImg" makes CropActivity.resultBitmap the background, and any other
        // value is used as a ratio together with the hex extra.
        if ("MY_TEMP".equals(type)) {
            loadServerPoster(getIntent().getIntExtra("pos_id", 0), getIntent().getIntExtra("cat_id", 0));
        } else if ("USER".equals(type)) {
            loadUserPoster(getIntent().getIntExtra("pos_id", 0));
        } else if (getIntent().getStringExtra("ratio").equals("cropImg")) {
            setPosterBackground(CropActivity.resultBitmap);
        } else {
            // In this branch both the ratio and hex extras must be present, because
            // setPosterBackground calls equals on hex.
            setPosterBackground(getIntent().getStringExtra("ratio"), getIntent().getStringExtra("hex"));
        }
    }

    // colour picks and sticker crops go to the editor the user is looking at
    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        posterListener = this;
    }

    // SelectOtherBGActivity's choice: a ratio and a colour
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and leaves the background as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setPosterBackground(data.getStringExtra("ratio"), data.getStringExtra("color"));
        }
    }

    /**
     * All three panels are hidden first, so only the chosen one is ever visible.
     */
    void showPanel(View panel) {
        stickerPanel.setVisibility(View.GONE);
        textPanel.setVisibility(View.GONE);
        layerPanel.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes the frame to the ratio "w:h" within the available area and, unless hex is empty, makes
     * that colour ("#rrggbb" or "#aarrggbb") the background in place of any image.
     */
    void setPosterBackground(String ratio, String hex) {
        this.ratio = ratio;
        // An empty hex only resizes the frame and keeps the current colour or image. The bitmap
        // overload relies on this to resize without clearing the image it just set.
        if (!hex.equals("")) {
            this.hex = hex;
            // Clearing backgroundBitmap makes savePoster store the colour instead of writing a
            // background image file.
            backgroundBitmap = null;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setBackgroundColor(Color.parseColor(hex));
        }
        // Both parts must be integers. A ratio without a colon fails on parts[1].
        String[] parts = ratio.split(":");
        int[] size = ImageUtils.getResizedDimensions(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), (int) availableWidth, (int) availableHeight);
        posterFrame.getLayoutParams().width = size[0];
        posterFrame.getLayoutParams().height = size[1];
        // The layout params were changed in place, so a new layout pass is requested for the size
        // to apply.
        posterFrame.requestLayout();
    }

    // an image background, at the image's own ratio
    void setPosterBackground(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        backgroundImage.setImageBitmap(bitmap);
        // The ratio becomes the bitmap's pixel size, so a 1080x1350 image gives "1080:1350", which
        // savePoster stores. this.hex keeps its previous value.
        setPosterBackground(bitmap.getWidth() + ":" + bitmap.getHeight(), "");
    }

    // the server poster with this id, among the groups of that category, becomes the background
    void loadServerPoster(final int posId, final int catId) {
        // Two chained calls: the key is fetched first and used for the group request. The poster
        // with posId is then searched for in every group of catId.
        final ApiService apiService = ApiClient.getClient().create(ApiService.class);
        apiService.getAuthKey(1).enqueue(new Callback<AuthKeyResponse>() {
            @Override
            public void onResponse(Call<AuthKeyResponse> call, Response<AuthKeyResponse> response) {
                apiService.getPosterGroups(response.body().getKey(), 1, catId, "0").enqueue(new Callback<PosterGroupResponse>() {
                    @Override
                    public void onResponse(Call<PosterGroupResponse> call, Response<PosterGroupResponse> response) {
                        for (PosterGroup group : response.body().getData()) {
                            for (CategoryItem2 poster : group.getPosters()) {
                                // Every matching poster starts its own Glide load, and whichever
                                // finishes last sets the background.
                                if (poster.getPosterId() == posId) {
                                    Glide.with(PosterActivity.this).load(poster.getImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                            // Runs on the main thread once the download is
                                            // decoded. The frame is then resized to the image's
                                            // pixel ratio.
                                            setPosterBackground(bitmap);
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PosterGroupResponse> call, Throwable t) {
                        // Either failure is only logged; the editor stays open with no background
                        // set.
                        Log.e("onFailure posters", "=====" + t.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(Call<AuthKeyResponse> call, Throwable t) {
                Log.e("onFailure key", "=====" + t.getMessage());
            }
        });
    }

    // a saved poster: its background, then every layer in its place in the stack
    void loadUserPoster(int id) {
        // The background is set first so the frame has its size before layers are added at their
        // saved sizes.
        PosterTemplate template = PosterDatabase.getInstance(this).getTemplate(id);
        // A non-empty bgImage path wins over the colour. The frame then takes the image's pixel
        // ratio instead of the saved ratio string.
        if (template.getBgImage() != null && !template.getBgImage().equals("")) {
            setPosterBackground(BitmapFactory.decodeFile(template.getBgImage()));
        } else {
            setPosterBackground(template.getRatio(), template.getBgColor());
        }
        // A TreeMap keyed by zIndex merges both layer kinds into one ascending order. The lowest
        // index is added first and ends up furthest back, and a repeated zIndex replaces the
        // earlier entry.
        TreeMap<Integer, Object> stack = new TreeMap<>();
        for (TextInfo info : template.getTextLayers()) {
            stack.put(info.getZIndex(), info);
        }
        for (PosterTemplate.StickerLayer layer : template.getStickerLayers()) {
            stack.put(layer.zIndex, layer);
        }
        for (Object item : stack.values()) {
            if (item instanceof TextInfo) {
                // Text layers are rebuilt from the saved TextInfo at its stored width and height.
                addLayer(new TextLayer(this, (TextInfo) item), ((TextInfo) item).getWidth(), ((TextInfo) item).getHeight());
            } else {
                PosterTemplate.StickerLayer layer = (PosterTemplate.StickerLayer) item;
                DemoLockableView sticker = new DemoLockableView(this);
                ((ImageView) sticker.getChildAt(1)).setImageBitmap(BitmapFactory.decodeFile(layer.imagePath));
                // Position and rotation are restored on the view before it is added, and the size
                // comes in through the layout params.
                sticker.setX(layer.x);
                sticker.setY(layer.y);
                sticker.setRotation(layer.rotation);
                addLayer(sticker, layer.width, layer.height);
            }
        }
    }

    void addLayer(View layer, int width, int height) {
        // Tapping a layer makes it the target of the tools.
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLayer(v);
            }
        });
        // Each new child is added last, so it draws above every earlier layer.
        posterFrame.addView(layer, new RelativeLayout.LayoutParams(width, height));
        // The key is the count before adding, so keys run 0, 1, 2 in add order.
        layers.add(new Pair<Long, View>((long) layers.size(), layer));
        layerAdapter.notifyDataSetChanged();
        // A new layer is selected at once, so typing next edits it.
        selectLayer(layer);
    }

    void selectLayer(View layer) {
        selectedLayer = layer;
        if (layer instanceof TextLayer) {
            // Setting the text fires the TextWatcher, which writes the same text back into this
            // layer and reapplies it.
            textInput.setText(((TextLayer) layer).getTextInfo().getText());
        }
    }

    void setupStickers() {
        StickerTypeAdapter typeAdapter = new StickerTypeAdapter(this);
        typeAdapter.setListener(this);
        RecyclerView typeList = (RecyclerView) findViewById(R.id.rv_sticker_type);
        typeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeList.setAdapter(typeAdapter);

        StickerHeaderAdapter headerAdapter = new StickerHeaderAdapter(this);
        headerAdapter.setListener(this);
        RecyclerView headerList = (RecyclerView) findViewById(R.id.rv_sticker_header);
        headerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        headerList.setAdapter(headerAdapter);

        stickerAdapter = new ImageAdapter(this, stickerIds);
        RecyclerView stickerGrid = (RecyclerView) findViewById(R.id.rv_stickers);
        stickerGrid.setLayoutManager(new GridLayoutManager(this, 4));
        stickerGrid.setAdapter(stickerAdapter);
        // the grid opens on the category that the type list shows selected
        onClick("offer", 0, true);
        stickerGrid.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DemoLockableView sticker = new DemoLockableView(PosterActivity.this);
                ((ImageView) sticker.getChildAt(1)).setImageResource(stickerIds[position]);
                // Every new sticker is a square one third of the frame width, for example 360x360
                // on a 1080-wide frame.
                int size = posterFrame.getLayoutParams().width / 3;
                addLayer(sticker, size, size);
            }
        }));

        // the selected sticker goes to CropActivityTwo; onImageCropped brings the crop back
        findViewById(R.id.btn_crop_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedLayer instanceof DemoLockableView) {
                    // The drawable is cast to BitmapDrawable to get its bitmap, which
                    // CropActivityTwo reads from the static stickerBitmap.
                    stickerBitmap = ((BitmapDrawable) ((ImageView) ((DemoLockableView) selectedLayer).getChildAt(1)).getDrawable()).getBitmap();
                    Intent intent = new Intent(PosterActivity.this, CropActivityTwo.class);
                    intent.putExtra("value", "sticker");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * A sticker category was chosen: its images are the drawables named name_1, name_2, ...
     */
    @Override
    public void onClick(String name, int position, boolean selected) {
        ArrayList<Integer> ids = new ArrayList<>();
        int id;
        // getIdentifier returns 0 for a missing name, so the lookup stops at the first gap. If
        // offer_1 to offer_3 exist and offer_4 does not, the category has three stickers. position
        // and selected are not used.
        while ((id = getResources().getIdentifier(name + "_" + (ids.size() + 1), "drawable", getPackageName())) != 0) {
            ids.add(id);
        }
        stickerIds = new int[ids.size()];
        for (int i = 0; i < stickerIds.length; i++) {
            stickerIds[i] = ids.get(i);
        }
        // The adapter gets the new array while stickerIds keeps the same one, so the grid and its
        // tap handler stay in step.
        stickerAdapter.setImageIds(stickerIds);
        stickerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageCropped() {
        ((ImageView) ((DemoLockableView) selectedLayer).getChildAt(1)).setImageBitmap(CropActivityTwo.croppedBitmap);
    }

    void setupText() {
        findViewById(R.id.btn_add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextInfo info = new TextInfo();
                info.setText(textInput.getText().toString());
                // A new text box is three quarters of the frame width and a quarter of its height,
                // for example 810x300 on a 1080x1200 frame.
                info.setWidth(posterFrame.getLayoutParams().width * 3 / 4);
                info.setHeight(posterFrame.getLayoutParams().height / 4);
                addLayer(new TextLayer(PosterActivity.this, info), info.getWidth(), info.getHeight());
            }
        });
        // typing retypes the selected text
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing while a sticker or nothing is selected changes no layer.
                if (selectedLayer instanceof TextLayer) {
                    ((TextLayer) selectedLayer).getTextInfo().setText(s.toString());
                    ((TextLayer) selectedLayer).applyTextInfo();
                }
            }
        });

        // entry 0 is the default typeface, the rest the font files in assets/fonts
        try {
            String[] files = getAssets().list("fonts");
            // One extra slot keeps entry 0 as the default. If listing the folder fails, fonts
            // stays as the single default entry.
            fonts = new String[files.length + 1];
            fonts[0] = "";
            for (int i = 0; i < files.length; i++) {
                fonts[i + 1] = "fonts/" + files[i];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        fontAdapter = new FontAdapter(this, fonts);
        GridView fontGrid = (GridView) findViewById(R.id.font_grid);
        fontGrid.setAdapter(fontAdapter);
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid marks the choice even when no text layer is selected.
                fontAdapter.setSelectedPosition(position);
                if (selectedLayer instanceof TextLayer) {
                    ((TextLayer) selectedLayer).getTextInfo().setFontName(fonts[position]);
                    ((TextLayer) selectedLayer).applyTextInfo();
                }
            }
        });

        RecyclerView bgList = (RecyclerView) findViewById(R.id.rv_text_bg);
        bgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bgList.setAdapter(new ImageBgAdapter(this, textBgIds));
        bgList.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The background is stored in TextInfo by resource entry name, not by numeric id.
                if (selectedLayer instanceof TextLayer) {
                    ((TextLayer) selectedLayer).getTextInfo().setBackgroundName(getResources().getResourceEntryName(textBgIds[position]));
                    ((TextLayer) selectedLayer).applyTextInfo();
                }
            }
        }));

        // the colour is picked from the poster; onColorPicked gets it with the text's place
        findViewById(R.id.btn_text_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedLayer instanceof TextLayer) {
                    // The poster is rendered as it looks now, so the picker samples colours from
                    // the current design.
                    posterBitmap = renderPoster();
                    Intent intent = new Intent(PosterActivity.this, PickColorImageActivity.class);
                    intent.putExtra("way", "text");
                    // The layer's child index goes out as visiPosition and comes back as position
                    // in onColorPicked, so the layer order must not change in between.
                    intent.putExtra("visiPosition", posterFrame.indexOfChild(selectedLayer));
                    intent.putExtra("color", ((TextLayer) selectedLayer).getTextInfo().getColor());
                    startActivity(intent);
                }
            }
        });
    }

    // colour 0 (the picker's back) leaves the text as it was
    @Override
    public void onColorPicked(int color, String way, int position) {
        if (color != 0 && way.equals("text")) {
            // The returned position is used directly as a child index of posterFrame and cast to
            // TextLayer.
            TextLayer layer = (TextLayer) posterFrame.getChildAt(position);
            layer.getTextInfo().setColor(color);
            layer.applyTextInfo();
        }
    }

    void setupLayers() {
        // The adapter shares the layers list itself, so list changes show once it is notified.
        layerAdapter = new DraggableAdapter(this, layers, R.layout.layer_item, R.id.image1, false);
        RecyclerView layerList = (RecyclerView) findViewById(R.id.rv_layers);
        layerList.setLayoutManager(new LinearLayoutManager(this));
        layerList.setAdapter(layerAdapter);
        // a dragged row moves in the list and the layers are restacked on the poster in list order
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int fromPosition = from.getAdapterPosition(), toPosition = to.getAdapterPosition();
                // Moves the dragged entry from its old index to its new one in the list.
                layers.add(toPosition, layers.remove(fromPosition));
                layerAdapter.notifyItemMoved(fromPosition, toPosition);
                // Bringing each layer to the front in list order leaves the first entry lowest and
                // the last on top. After dragging C up one, A, B, C becomes A, C, B, and B is now
                // drawn over C.
                for (Pair<Long, View> layer : layers) {
                    layer.second.bringToFront();
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(layerList);
    }

    Bitmap renderPoster() {
        // Sized to the frame's current laid-out size. The frame must have been laid out, because
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(posterFrame.getWidth(), posterFrame.getHeight(), Bitmap.Config.ARGB_8888);
        posterFrame.draw(new Canvas(bitmap));
        return bitmap;
    }

    String writePng(Bitmap bitmap, String name) {
        // The millisecond timestamp in the name means every save writes new files instead of
        // replacing old ones.
        File file = new File(getExternalFilesDir(null), name + "_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // The path is returned even when writing failed.
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Renders the frame into posterBitmap, writes it as a PNG (with the app's name as a watermark
     * unless "removeWatermark" is set), stores it as a USER poster and opens the share screen.
     */
    void savePoster() {
        posterBitmap = renderPoster();
        // The watermark is drawn on a mutable copy, so posterBitmap stays unmarked.
        Bitmap output = posterBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("removeWatermark", false)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(2, 1, 1, Color.BLACK);
            // The text height is a twelfth of the image width, for example 90 px on a 1080-wide
            // poster. It is right-aligned 8 px in from the bottom-right corner.
            paint.setTextSize(output.getWidth() / 12f);
            paint.setTextAlign(Paint.Align.RIGHT);
            new Canvas(output).drawText(getString(R.string.app_name), output.getWidth() - 8, output.getHeight() - 8, paint);
        }
        String path = writePng(output, "Poster");

        // hex is stored even when an image is the background. loadUserPoster prefers a non-empty
        // bgImage over it.
        PosterTemplate template = new PosterTemplate(0, "USER", ratio, hex,
                backgroundBitmap == null ? "" : writePng(backgroundBitmap, "Background"), path);
        for (Pair<Long, View> layer : layers) {
            View view = layer.second;
            if (view instanceof TextLayer) {
                ((TextLayer) view).getTextInfo().setZIndex(posterFrame.indexOfChild(view));
                template.getTextLayers().add(((TextLayer) view).getTextInfo());
            } else {
                Bitmap sticker = ((BitmapDrawable) ((ImageView) ((DemoLockableView) view).getChildAt(1)).getDrawable()).getBitmap();
                // Each sticker's current bitmap is written to its own file, so a cropped sticker
                // is saved as cropped.
                template.getStickerLayers().add(new PosterTemplate.StickerLayer(writePng(sticker, "Sticker" + posterFrame.indexOfChild(view)), view.getX(), view.getY(),
                        view.getLayoutParams().width, view.getLayoutParams().height, view.getRotation(), posterFrame.indexOfChild(view)));
            }
        }
        // The new row id is not used. The share screen receives only the PNG path.
        PosterDatabase.getInstance(this).saveTemplate(template);

        Intent intent = new Intent(this, SaveAndShareActivity.class);
        intent.putExtra("uri", path);
        intent.putExtra("way", "poster");
        startActivity(intent);
    }
}
