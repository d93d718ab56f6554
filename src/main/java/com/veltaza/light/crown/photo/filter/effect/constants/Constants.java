/*
 * One shared set of Universal Image Loader display options, the library's simple defaults.
 */
package com.veltaza.light.crown.photo.filter.effect.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {
    public static DisplayImageOptions options = DisplayImageOptions.createSimple();
}
