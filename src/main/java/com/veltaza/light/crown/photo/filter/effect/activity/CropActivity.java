/*
 * Shows a photo named by the imageuri extra in a cropping view and passes the cropped result on to
 * EditActivity. onCreate wires the views and the aspect-ratio menu through initCrop, loads the
 * image synchronously with Universal Image Loader, then hands it to setCropLayout, which waits for
 * layout before scaling it to fit. Tapping a menu item centres it in the strip and sets the crop
 * ratio. Saving stores the crop through BaseActivity and routes the EditActivity intent through
 * the Ads helper.
 */
package com.veltaza.light.crown.photo.filter.effect.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.veltaza.light.crown.photo.filter.effect.Interface.bottomMenuItemClickListener;
import com.veltaza.light.crown.photo.filter.effect.R;
import com.veltaza.light.crown.photo.filter.effect.adapter.BottomMenuAdapter;
import com.veltaza.light.crown.photo.filter.effect.app.Ads;
import com.veltaza.light.crown.photo.filter.effect.constants.Constants;
import com.veltaza.light.crown.photo.filter.effect.model.BottomMenuModel;
import com.veltaza.light.crown.photo.filter.effect.model.MenuLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivity extends AppCompatActivity {

    public DisplayImageOptions options = Constants.options; //universal imageloader display options from Constants.
    private ImageLoader imageLoader;
    CropImageView iv_cropimage;
    ImageView btnClose, btnSave;
    RelativeLayout main_layout, rl_cropresize, rl_cropper_layout;
    /**
     * Stays null when loading fails, and setCropLayout then does nothing, leaving the crop view
     * empty.
     */
    Bitmap origBitmap;
    private Ads ads;
    private List<BottomMenuModel> bottomMenuList = new ArrayList<>();
    private BottomMenuAdapter bottomMenuAdapter;
    private RelativeLayout ratio_free, ratio_1_1, ratio_16_9, ratio_3_2, ratio_9_16;
    LinearLayoutManager horizontalLayoutManager;
    private RecyclerView bottomMenuRecyclerView;
    /**
     * Scrolls the tapped item to the middle of the strip, then maps the item's id to a crop ratio:
     * id 1 frees the ratio, ids 2 to 12 fix one, and any other id leaves the view unchanged.
     */
    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            int recyclePosition = bottomMenuRecyclerView.getChildPosition(v);
            int itemWidth = v.getWidth();
            int stripWidth = bottomMenuRecyclerView.getWidth();

            // Offset of the item's left edge that centres it, so a 1080 px strip and a 200 px item
            // give 540 - 100 = 440.
            int itemOffset = (stripWidth / 2) - (itemWidth / 2);
            horizontalLayoutManager.scrollToPositionWithOffset(recyclePosition, itemOffset);

            // position indexes bottomMenuList directly, so it must match the list the adapter was
            // built with.
            switch (bottomMenuList.get(position).getItemId()) {
                case 1:
                    iv_cropimage.setFixedAspectRatio(false);
                    break;
                case 2:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(1, 1);
                    break;
                case 3:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 1);
                    break;
                case 4:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(3, 2);
                    break;
                case 5:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 3);
                    break;
                case 6:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 3);
                    break;
                case 7:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 4);
                    break;
                case 8:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 5);
                    break;
                case 9:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(7, 5);
                    break;
                case 10:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 7);
                    break;
                case 11:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(16, 9);
                    break;
                case 12:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(9, 16);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        initCrop();
        ads = new Ads(getApplicationContext());
        // imageLoader is only assigned in initCrop, so that call has to come first.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a loaded photo there is nothing to crop (the crop view would throw),
                // so close instead of opening the editor.
                if (origBitmap == null) {
                    finish();
                    return;
                }
                // The crop view holds the resized bitmap from setCropLayout, so the cropped image
                // is at display size, not the original resolution.
                BaseActivity.setFinalCroppedImage(iv_cropimage.getCroppedImage());

                Intent intent = new Intent(CropActivity.this, EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ads.showInterstitial(intent);
                // finish runs right after the intent is handed over, so this screen does not stay
                // on the back stack.
                finish();

            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // A missing extra makes this throw, and strings containing content are used as URIs while
        // anything else is taken as a file path.
        String imagePath = getIntent().getStringExtra("imageuri");
        if (imagePath.contains("content")) {
            // loadImageSync blocks the main thread until the bitmap is decoded, returning null if
            // loading fails.
            origBitmap = imageLoader.loadImageSync(imagePath, options);
        } else {
            origBitmap = imageLoader.loadImageSync("file://" + imagePath, options);

        }

        setCropLayout(origBitmap);


    }

    private void setCropLayout(Bitmap orgBitmap) {

        if (orgBitmap != null) {
            // Posted so it runs after layout, when main_layout reports its real width and height
            // instead of 0.
            main_layout.post(new Runnable() {
                @Override
                public void run() {
                    final int scaledWidth, scaledHeight;
                    // Fits the bitmap inside the layout while keeping its aspect: height is the
                    // limit when the layout's ratio is wider, otherwise width is. For example, a
                    // 1080x1500 layout (0.72) and a 4000x3000 bitmap (1.33) take the else branch
                    // and give 1080 x 1080*3000/4000 = 810, with integer division dropping any
                    // fraction.
                    if (1.0f * main_layout.getWidth() / main_layout.getHeight() > 1.0f * orgBitmap.getWidth() / orgBitmap.getHeight()) {
                        scaledHeight = main_layout.getHeight();
                        scaledWidth = scaledHeight * orgBitmap.getWidth() / orgBitmap.getHeight();
                    } else {
                        scaledWidth = main_layout.getWidth();
                        scaledHeight = scaledWidth * orgBitmap.getHeight() / orgBitmap.getWidth();
                    }
                    // Passing false for filter scales without bilinear filtering.
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(orgBitmap, scaledWidth, scaledHeight, false);

                    // The wrapper gets the exact scaled size and is centred, so the crop frame
                    // lines up with the image edges.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaledWidth, scaledHeight);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(layoutParams);
                    iv_cropimage.setImageBitmap(resizedBitmap);
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();

                }
            });
        }

    }

    public void initCrop() {
        // loadMenu runs first, and it also looks up the RecyclerView that the click listener
        // scrolls.
        loadMenu();
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        rl_cropresize = findViewById(R.id.rl_cropresize);
    }

    /**
     * The adapter holds bottomMenuList itself, so items added after setAdapter show up once it is
     * notified.
     */
    private void loadMenu() {


        // MenuLoad supplies the crop-ratio entries whose ids the click listener switches on.
        MenuLoad menuLoad = new MenuLoad(this);
        bottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        bottomMenuAdapter = new BottomMenuAdapter(getApplicationContext(), bottomMenuList, listener);

        // Kept in a field because the click listener calls scrollToPositionWithOffset on it.
        horizontalLayoutManager = new LinearLayoutManager(CropActivity.this, LinearLayoutManager.HORIZONTAL, false);
        bottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        bottomMenuRecyclerView.setAdapter(bottomMenuAdapter);
        bottomMenuList.addAll(menuLoad.getBottomMenuCropList());

        bottomMenuAdapter.notifyDataSetChanged();


    }


    /**
     * Writes the bitmap to MediaStore under the title Title and returns the resulting URI, but
     * insertImage returns null when the insert fails, which Uri.parse cannot take.
     */
    private Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


}
