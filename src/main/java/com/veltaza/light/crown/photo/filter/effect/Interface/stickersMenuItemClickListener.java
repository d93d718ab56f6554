/*
 * Click callback that carries the clicked view and an item position.
 */
package com.veltaza.light.crown.photo.filter.effect.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    void onItemClick(View v, int position);
}
