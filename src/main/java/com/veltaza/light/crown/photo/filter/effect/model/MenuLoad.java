/*
 * Turns the crop_ratios string array resource into menu entries, using the context it was given.
 */
package com.veltaza.light.crown.photo.filter.effect.model;

import android.content.Context;

import com.veltaza.light.crown.photo.filter.effect.R;

import java.util.ArrayList;
import java.util.List;

public class MenuLoad {
    private final Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /**
     * The crop modes, ids 1 to 12 in the order of CropActivity's switch.
     */
    public List<BottomMenuModel> getBottomMenuCropList() {
        List<BottomMenuModel> list = new ArrayList<>();
        String[] labels = context.getResources().getStringArray(R.array.crop_ratios);
        for (int i = 0; i < labels.length; i++) {
            // Each id is one more than the array index, so index 0 gets id 1; the array's order
            // alone fixes every id.
            list.add(new BottomMenuModel(i + 1, labels[i]));
        }
        return list;
    }
}
