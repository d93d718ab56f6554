package com.veltaza.light.crown.photo.filter.effect.activity;

/**
 * Holds the rate state that CalledClass sets; the save screen itself is not part of this source.
 */
public class SaveActivity {
    public static int rate_type;
}
