package com.veltaza.light.crown.photo.filter.effect.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.veltaza.light.crown.photo.filter.effect.R;

/**
 * Opened by Save on the crop screen; shows the cropped image.
 */
public class EditActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ImageView imageView = findViewById(R.id.iv_edit_image);
        imageView.setImageBitmap(getFinalCroppedImage());
    }
}
