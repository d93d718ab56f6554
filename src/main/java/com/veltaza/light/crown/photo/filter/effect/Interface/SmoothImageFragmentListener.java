/*
 * Callbacks marking the start and completion of an edit and reporting two float values.
 */
package com.veltaza.light.crown.photo.filter.effect.Interface;

public interface SmoothImageFragmentListener {
    void onEditStarted();
    void OnEditCompleted();
    void onWhiteChanged(float alpha);
    void onSmoothChanged(float areaLightness);

}
