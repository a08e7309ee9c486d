/*
 * Drives the main screen through MainScreen to check how photos come in and go out: a picked
 * picture, a camera capture, saving, and the share and policy links. Incoming photos are PNG files
 * the test writes itself and hands back as the result of the intent the app started. Each test
 * then runs the main thread until the shown bitmap is within a small mean difference of the
 * written one. MediaProvider answers the media provider call a camera intent makes, and saved
 * output is checked against what the photo container draws.
 */
package com.jalnodex.analogfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.jalnodex.analogfilter.pineapplefilter2_adapter.filter2_FilterItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class PhotoJobsTest extends AppTest {

    /** A photo of two colours, the top one above and blue below, as a file that a picker or camera leaves. */
    private static Bitmap photo(File file, int width, int height, int top) throws Exception {
        // The bitmap written is also returned, so callers can compare what the screen shows
        // against it pixel by pixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(top);
        // Rows from height / 2 down are blue; for a 200-high photo that is rows 100 to 199.
        for (int y = height / 2; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        // Creates the cache or external storage directory if it is absent, since FileOutputStream
        // fails without it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the file decodes to exactly these pixels; a .jpg name still
            // decodes, as BitmapFactory reads the format from the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /** A picked photo replaces the old one with every setting back at its default. */
    @Test
    public void galleryPhoto() throws Exception {
        MainScreen screen = new MainScreen();
        Bitmap before = screen.shown(R.id.filter2_imgShow);
        screen.tap(R.id.filter2_imgGallery);
        // The app starts a chooser that wraps the actual pick intent, which is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File file = new File(screen.activity.getCacheDir(), "picked.png");
        Bitmap photo = photo(file, 120, 200, Color.RED);
        Intent data = new Intent().setData(Uri.fromFile(file));
        // Even with a file in the data, a cancelled result leaves the shown bitmap as the very
        // same object.
        shadowOf(screen.activity).receiveResult(chooser, Activity.RESULT_CANCELED, data);
        MainScreen.waitFor(() -> true);
        assertSame(before, screen.shown(R.id.filter2_imgShow));

        // Filter 3, a scratch overlay and the confirmation change settings that the next photo
        // must reset.
        screen.tap(R.id.filter2_imgFilter);
        screen.tapItem(R.id.filter2_rcvFilter, 3);
        screen.tap(R.id.filter2_imgEdit);
        screen.tap(R.id.filter2_imgOverlay);
        screen.tapItem(R.id.filter2_rcvScratch, 0);
        screen.tap(R.id.filter2_imgOk);
        screen.tap(R.id.filter2_imgGallery);
        chooser = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        shadowOf(screen.activity).receiveResult(chooser, Activity.RESULT_OK, data);
        // The test keeps running the main thread until the shown bitmap is within a mean of 2 per
        // channel of the written photo.
        MainScreen.waitFor(() -> MainScreen.difference(screen.shown(R.id.filter2_imgShow), photo) < 2);

        View container = screen.view(R.id.filter2_containar);
        // The container takes the photo's shape: 120 / 200 = 0.6, within 0.02.
        assertEquals(0.6, container.getWidth() / (double) container.getHeight(), 0.02);
        // Filter selection returns to the first item, the strength seek bar hides and the overlay
        // image is cleared.
        assertEquals(0, ((filter2_FilterItemAdapter) screen.filterList().getAdapter()).getSelected());
        assertEquals(View.GONE, screen.view(R.id.filter2_layoutSeekbar).getVisibility());
        assertNull(screen.shown(R.id.filter2_imgMainOverlay));
        // The thumbnail is the centred square: a 120 × 200 photo gives 120 × 120 starting at y =
        // (200 − 120) / 2 = 40, half red and half blue.
        Bitmap thumbnail = Bitmap.createBitmap(photo, 0, 40, 120, 120);
        assertTrue(MainScreen.difference(screen.thumbnail(0), thumbnail) < 2);

        // An animated picture, red then green, shows its first frame.
        File gif = new File(screen.activity.getCacheDir(), "picked.gif");
        // ImageIO writes the frames as a GIF sequence, which makes the picture animated.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(gif)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int rgb : new int[]{0xFF0000, 0x00FF00}) {
                BufferedImage frame = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
                // Fills the 60 × 60 frame one pixel per index: x = i % 60, y = i / 60.
                for (int i = 0; i < 60 * 60; i++) {
                    frame.setRGB(i % 60, i / 60, rgb);
                }
                writer.writeToSequence(new IIOImage(frame, null, null), null);
            }
            writer.endWriteSequence();
        }
        screen.tap(R.id.filter2_imgGallery);
        chooser = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        shadowOf(screen.activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gif)));
        // Mean red above 250 with mean green below 5 holds only for the red first frame, not the
        // green second one.
        MainScreen.waitFor(() -> MainScreen.mean(screen.shown(R.id.filter2_imgShow), 16) > 250
                && MainScreen.mean(screen.shown(R.id.filter2_imgShow), 8) < 5);
    }

    /** The camera writes Pic.jpg in external storage, which is then loaded. */
    @Test
    public void cameraPhoto() throws Exception {
        MainScreen screen = new MainScreen();
        // Android hands a file to the camera through the media provider, which a phone has.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        screen.tap(R.id.filter2_imgCamera);
        Intent capture = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is told to write to EXTRA_OUTPUT, which must point at Pic.jpg in external
        // storage.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pic.jpg").getPath(), output.getPath());
        // The test acts as the camera by writing the photo to that path before returning the
        // result.
        Bitmap photo = photo(new File(output.getPath()), 300, 200, Color.RED);
        // No data intent comes back, so the app has to read the file at the output path itself.
        shadowOf(screen.activity).receiveResult(capture, Activity.RESULT_OK, null);
        MainScreen.waitFor(() -> MainScreen.difference(screen.shown(R.id.filter2_imgShow), photo) < 2);
        // A second capture overwrites the same file with another picture, which shows in its turn.
        screen.tap(R.id.filter2_imgCamera);
        capture = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        // Same path, new contents: the check below shows the app reads the file again rather than
        // keeping the first picture.
        Bitmap second = photo(new File(output.getPath()), 300, 200, Color.GREEN);
        shadowOf(screen.activity).receiveResult(capture, Activity.RESULT_OK, null);
        MainScreen.waitFor(() -> MainScreen.difference(screen.shown(R.id.filter2_imgShow), second) < 2);
    }

    /** The phone's media provider, as far as a camera intent needs it: it scans a file as it is. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Answers any method with the path turned into a file Uri under EXTRA_STREAM, ignoring
            // the method name and extras.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports a successful start; the provider holds no state to set up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A capture needs no queries or writes, so these return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Save writes what the photo area shows, overlay included. */
    @Test
    public void save() throws Exception {
        MainScreen screen = new MainScreen();
        screen.tap(R.id.filter2_imgEdit);
        screen.tap(R.id.filter2_imgOverlay);
        screen.tapItem(R.id.filter2_rcvScratch, 0);
        screen.tap(R.id.filter2_imgOk);
        // tap runs the main thread afterwards, so the file and the toast exist by the next line.
        screen.tap(R.id.filter2_tvSave);

        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Analog Filter").listFiles();
        // The one save wrote exactly one picture to Pictures/Analog Filter.
        assertEquals(1, saved.length);
        // The toast names the full path of the file written.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getPath()));
        Bitmap image;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            image = BitmapFactory.decodeStream(in);
        }
        View container = screen.view(R.id.filter2_containar);
        // The saved picture has the container's width, so it is made from the on-screen area
        // rather than the source photo.
        assertEquals(container.getWidth(), image.getWidth());
        // It matches what the container draws within a mean of 3, yet differs from the bare photo
        // by more than 10, which shows the scratch overlay is in it.
        assertTrue(MainScreen.difference(image, MainScreen.drawn(container)) < 3);
        assertTrue(MainScreen.difference(image, screen.shown(R.id.filter2_imgShow)) > 10);
    }

    /** Share offers the app's text and store link; Policy opens the policy page. */
    @Test
    public void shareAndPolicy() {
        MainScreen screen = new MainScreen();
        screen.tap(R.id.filter2_imgSetting);
        screen.tap(R.id.filter2_imgShare);
        // Share starts a chooser wrapping an ACTION_SEND whose text begins with the app's blurb
        // and ends with its store page link.
        Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Analog Filter is the easiest photo editor"));
        assertTrue(text.endsWith("/store/apps/details?id=com.jalnodex.analogfilter"));

        screen.tap(R.id.filter2_imgPolicy);
        Intent view = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(screen.activity.getString(R.string.url_policy), view.getDataString());
        // Policy starts only the one view intent and nothing more.
        assertNull(shadowOf(screen.activity).getNextStartedActivity());
    }
}
