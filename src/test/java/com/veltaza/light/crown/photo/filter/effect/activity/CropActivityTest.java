/*
 * Robolectric tests that open CropActivity the way the photo picker does, with an "imageuri" extra
 * naming a file path or a content URI. They check that a 2:1 photo is fitted at full width and
 * centred, and that the ratio items change the crop and centre the tapped row. They also check
 * that save hands the crop to EditActivity through BaseActivity, and that close, or a photo that
 * cannot load, finishes the screen.
 */
package com.veltaza.light.crown.photo.filter.effect.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltaza.light.crown.photo.filter.effect.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A 400x200 JPEG, as a picked photo. */
    private File photo() throws IOException {
        // Written as JPEG into the cache dir; its 400x200 size gives the 2:1 shape the layout
        // checks expect.
        File file = new File(app.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Runs after every test.
     */
    @After
    public void tearDown() {
        // The loader is a singleton: each test's app starts it afresh.
        ImageLoader.getInstance().destroy();
    }

    private CropActivity open(String imageUri) {
        Intent intent = new Intent(app, CropActivity.class).putExtra("imageuri", imageUri);
        // setup().visible() runs create through resume and attaches the window, so views get real
        // sizes.
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().visible().get();
        // Runs everything posted to the main looper; the checks that follow rely on that work
        // having finished.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void assertPhotoFitted(CropActivity activity) {
        View main = activity.findViewById(R.id.main_layout);
        View resize = activity.findViewById(R.id.rl_cropresize);
        // rl_cropper_layout being visible means the photo loaded; the failed-load test expects
        // GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        // 2:1 photo in a taller area: full width, centred.
        assertEquals(main.getWidth(), resize.getWidth());
        // For a 2:1 photo the height is half the width, and the area sits in the middle: a 480x800
        // main layout gives a 240-high area whose top is (800-240)/2 = 280.
        assertEquals(main.getWidth() / 2, resize.getHeight());
        assertEquals((main.getHeight() - resize.getHeight()) / 2, resize.getTop());
        // A non-null crop shows the cropper holds a bitmap.
        assertNotNull(((CropImageView) activity.findViewById(R.id.iv_cropview)).getCroppedImage());
        // One item per crop_ratios label.
        assertEquals(12, ((RecyclerView) activity.findViewById(R.id.BottomMenuRecycleView)).getAdapter().getItemCount());
    }

    private static void tap(RecyclerView menu, int position) {
        // Scrolling first makes a view holder exist for that position, because RecyclerView keeps
        // holders only for laid-out rows; idle lets that layout run before the click.
        menu.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensPhotoFromFilePath() throws IOException {
        assertPhotoFitted(open(photo().getPath()));
    }

    @Test
    public void opensPhotoFromContentUri() throws IOException {
        // The same JPEG bytes are served by the shadow content resolver under a registered URI,
        // and each read gets a fresh stream from the supplier.
        final byte[] bytes = Files.readAllBytes(photo().toPath());
        Uri uri = Uri.parse("content://photos.test/picked/7");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        assertPhotoFitted(open(uri.toString()));
    }

    @Test
    public void ratioItemsSetTheCropAndCentreTheTappedItem() throws IOException {
        CropActivity activity = open(photo().getPath());
        RecyclerView menu = activity.findViewById(R.id.BottomMenuRecycleView);
        CropImageView cropView = activity.findViewById(R.id.iv_cropview);

        // Item 10, which has id 11, is expected to be 16:9.
        tap(menu, 10);
        assertRatio(16f / 9, cropView.getCroppedImage());
        tap(menu, 0);
        // Free: the frame is no longer tied to 16:9 and takes the photo's own proportions.
        assertRatio(2f, cropView.getCroppedImage());
        tap(menu, 5);
        View item = menu.findViewHolderForAdapterPosition(5).itemView;
        // The tapped row's centre must lie within 1 pixel of the list's centre; a 480-wide list
        // puts it at 240.
        assertEquals(menu.getWidth() / 2f, item.getLeft() + item.getWidth() / 2f, 1f);
    }

    private static void assertRatio(float expected, Bitmap crop) {
        // The 0.02 tolerance allows for whole-pixel crop sizes: a 400x225 crop gives 1.778 against
        // 16/9, which is 1.7778.
        assertEquals(expected, 1f * crop.getWidth() / crop.getHeight(), 0.02f);
    }

    @Test
    public void saveOpensTheEditorWithTheCropAndCloses() throws IOException {
        CropActivity activity = open(photo().getPath());
        activity.findViewById(R.id.saveBtn).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        // The test reads the crop from BaseActivity's static field and expects the editor to show
        // that same bitmap.
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Bitmap crop = BaseActivity.getFinalCroppedImage();
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, next).setup().get();
        ImageView shown = editor.findViewById(R.id.iv_edit_image);
        // assertSame requires the very same instance, not an equal copy.
        assertSame(crop, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void closeFinishes() throws IOException {
        CropActivity activity = open(photo().getPath());
        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoThatCannotBeLoadedLeavesNothingToCropAndSaveCloses() {
        // A path in the cache dir where no file was written.
        CropActivity activity = open(new File(app.getCacheDir(), "missing.jpg").getPath());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        activity.findViewById(R.id.saveBtn).performClick();
        assertTrue(activity.isFinishing());
        // Save still finishes the screen but starts no editor.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
