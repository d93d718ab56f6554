/*
 * Click callback that carries the clicked view and its adapter position.
 */
package com.veltaza.light.crown.photo.filter.effect.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    void onItemClick(View v, int position);
}
