/*
 * Checks how the main screen reacts to touch: the tab panels and their pictures, press-and-hold
 * comparison, the rating prompt on Back and the ad HUD on Save. It also calls
 * AdmobController.adFullScreen directly to record which of ten calls request an ad, and it checks
 * the home pager's adapter on a bare Activity. Screen tests build a MainScreen and act through it,
 * while colour and hasText read the view hierarchy to assert what is shown.
 */
package com.jalnodex.analogfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.jalnodex.analogfilter.pineapple_ads.AdmobController;
import com.jalnodex.analogfilter.pineapplefilter2_adapter.ViewPagerHomeAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class ScreenJobsTest extends AppTest {

    /** The colour in the middle of an image view's picture. */
    private static int colour(MainScreen screen, int id) {
        // Samples the centre pixel, which is enough to tell a tab's selected picture from its
        // plain one.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.view(id)).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Each tab toggles its panel and hides the others; the tab pictures follow. */
    @Test
    public void panels() {
        MainScreen screen = new MainScreen();
        View list = screen.filterList(), edit = screen.view(R.id.filter2_layoutEdit), setting = screen.view(R.id.filter2_layoutSetting);
        // Before any tap the filter tab shows its unselected picture, used below as the plain
        // colour.
        int grey = colour(screen, R.id.filter2_imgFilter);

        screen.tap(R.id.filter2_imgFilter);
        assertTrue(list.isShown() && !edit.isShown() && !setting.isShown());
        int selected = colour(screen, R.id.filter2_imgFilter);
        assertNotSame(grey, selected);
        // Tapping the open tab again closes its panel.
        screen.tap(R.id.filter2_imgFilter);
        assertFalse(list.isShown());

        screen.tap(R.id.filter2_imgEdit);
        assertTrue(!list.isShown() && edit.isShown() && !setting.isShown());
        // The edit tab now shows the selected colour, and the filter tab has gone back to plain.
        assertEquals(selected, colour(screen, R.id.filter2_imgEdit));
        assertEquals(grey, colour(screen, R.id.filter2_imgFilter));
        screen.tap(R.id.filter2_imgFilter);
        assertTrue(list.isShown() && !edit.isShown());
        assertEquals(grey, colour(screen, R.id.filter2_imgEdit));

        screen.tap(R.id.filter2_imgSetting);
        assertTrue(!list.isShown() && !edit.isShown() && setting.isShown());
        screen.tap(R.id.filter2_imgSetting);
        assertFalse(setting.isShown());
    }

    /** Holding the photo shows the original; letting go brings the layers back. */
    @Test
    public void compare() {
        MainScreen screen = new MainScreen();
        View photo = screen.view(R.id.filter2_layoutGetHeight);
        int[] layers = {R.id.filter2_imgBitmapFilter, R.id.filter2_imgShow, R.id.filter2_imgMainOverlay};
        long time = SystemClock.uptimeMillis();
        // A press on the photo area hides the filtered, shown and overlay layers so the original
        // beneath is visible.
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
        for (int id : layers) {
            assertEquals(View.GONE, screen.view(id).getVisibility());
        }
        assertTrue(screen.view(R.id.filter2_imgOriginal).isShown());
        // The release shares the press's down time, making one gesture; all three layers come
        // back.
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 50, 50, 0));
        for (int id : layers) {
            assertEquals(View.VISIBLE, screen.view(id).getVisibility());
        }
    }

    /** Back asks for a rating; once rated, Back leaves. */
    @Test
    public void backAfterRating() {
        MainScreen screen = new MainScreen();
        screen.activity.onBackPressed();
        // Back shows a rating dialog instead of finishing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(screen.activity.isFinishing());
        // The negative button does not count as rating: the next Back still does not finish and
        // shows the dialog again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainScreen.waitFor(() -> true);
        screen.activity.onBackPressed();
        assertFalse(screen.activity.isFinishing());

        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // After the positive button, Back finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.waitFor(() -> true);
        screen.activity.onBackPressed();
        assertTrue(screen.activity.isFinishing());
    }

    /** The second Save shows the ad HUD, which goes when no ad comes. */
    @Test
    public void adHud() {
        MainScreen screen = new MainScreen();
        Dialog before = ShadowDialog.getLatestDialog();
        screen.tap(R.id.filter2_tvSave);
        // The first Save opens no new dialog, so the latest dialog is still the earlier one.
        assertSame(before, ShadowDialog.getLatestDialog());

        // performClick rather than tap leaves the main thread unrun, so the HUD can be caught
        // while it is showing.
        screen.view(R.id.filter2_tvSave).performClick();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertTrue(hasText(hud.getWindow().getDecorView(), "Showing Ads..."));
        // With no ad loaded, the HUD closes once the main thread runs.
        MainScreen.waitFor(() -> !hud.isShowing());
        // The stand-in never fills, so the test plays a filled ad: no new load follows, only the show waits.
        ReflectionHelpers.<AdListener>getField(AdmobController.mInterstitialAd, "adListener").onAdLoaded();
        // The loaded callback schedules nothing on the main thread.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static boolean hasText(View view, String text) {
        // Walks the view tree depth first and returns true for the first TextView whose text
        // equals the string exactly.
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The calls, of ten, that request an ad, with the given first call and repeat. */
    private static List<Integer> adCalls(Activity activity, String key, int valueCheck, int valueNumberCheck) {
        List<Integer> calls = new ArrayList<>();
        for (int call = 1; call <= 10; call++) {
            // A call counts as requesting an ad when it leaves a different object in the static
            // AdmobController.hud.
            KProgressHUD before = AdmobController.hud;
            AdmobController.adFullScreen("app", "unit", activity, key, valueCheck, valueNumberCheck);
            if (AdmobController.hud != before) {
                calls.add(call);
            }
        }
        return calls;
    }

    /** The counting rules: the first ad on call valueCheck, then the "again" rhythm, per key. */
    @Test
    public void adRhythm() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // KEY_A requests on calls 3, 6, 8 and 10: first on call 3, again three calls later, then
        // every second call.
        assertEquals(java.util.Arrays.asList(3, 6, 8, 10), adCalls(activity, "KEY_A", 3, 2));
        // KEY_B first asks on call 1, skips call 2, then asks on every call.
        assertEquals(java.util.Arrays.asList(1, 3, 4, 5, 6, 7, 8, 9, 10), adCalls(activity, "KEY_B", 1, 1));
        // A first call of 0 never requests within the ten calls.
        assertEquals(new ArrayList<Integer>(), adCalls(activity, "KEY_C", 0, 1));
    }

    /** The home pager has four pages, each showing background_home. */
    @Test
    public void homePager() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The adapter needs only a ViewPager as its container, so no screen is built.
        ViewPager pager = new ViewPager(activity);
        ViewPagerHomeAdapter adapter = new ViewPagerHomeAdapter(activity);
        pager.setAdapter(adapter);
        assertEquals(4, adapter.getCount());
        for (int position = 0; position < 4; position++) {
            View page = (View) adapter.instantiateItem(pager, position);
            // instantiateItem adds the page to the pager itself.
            assertSame(pager, page.getParent());
            Bitmap image = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.image)).getDrawable()).getBitmap();
            // Each page shows the same background picture, checked at one pixel.
            assertEquals(0xFF26A69A, image.getPixel(10, 10));
        }
    }
}
