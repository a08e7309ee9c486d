package com.jalnodex.analogfilter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_helper.filter2_MagicFilterType;
import com.jalnodex.analogfilter.pineapplefilter2_ui.filter2_MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives filter2_MainActivity as a user does: it starts it and waits, taps, drags and looks. */
public class MainScreen {
    public final filter2_MainActivity activity;

    public MainScreen() {
        activity = Robolectric.buildActivity(filter2_MainActivity.class).setup().get();
        waitFor(() -> filterList().getAdapter().getItemCount() == filter2_MagicFilterType.values().length
                && filterList().findViewHolderForAdapterPosition(0) != null && shown(R.id.filter2_imgShow) != null);
    }

    /** Runs the main thread, its clock going on, until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            SystemClock.sleep(5);
        }
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public RecyclerView filterList() {
        return view(R.id.filter2_rcvFilter);
    }

    /** Taps a view and lets the main thread run what follows. */
    public void tap(int id) {
        view(id).performClick();
        waitFor(() -> true);
    }

    /** The view of a list's item, scrolled into sight. */
    public View item(int listId, int position) {
        RecyclerView list = view(listId);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public String name(int listId, int position) {
        return ((TextView) item(listId, position).findViewById(R.id.filter2_tvName)).getText().toString();
    }

    /** The thumbnail of the filter list's item. */
    public Bitmap thumbnail(int position) {
        ImageView view = item(R.id.filter2_rcvFilter, position).findViewById(R.id.filter2_imgBitMap);
        return ((RoundedBitmapDrawable) view.getDrawable()).getBitmap();
    }

    public void tapItem(int listId, int position) {
        item(listId, position).performClick();
        waitFor(() -> true);
    }

    /** Drags a seek bar's thumb to the given progress and lets go. */
    public static void drag(SeekBar bar, int progress) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        float y = bar.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        }
        waitFor(() -> true);
    }

    /** The bitmap an image view shows, or null. */
    public Bitmap shown(int id) {
        ImageView view = view(id);
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** What a view draws on screen. */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The mean difference of the colour components, 0..255, with b stretched over a. */
    public static double difference(Bitmap a, Bitmap b) {
        Bitmap scaled = Bitmap.createScaledBitmap(b, a.getWidth(), a.getHeight(), true);
        long sum = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                int p = a.getPixel(x, y), q = scaled.getPixel(x, y);
                for (int shift = 0; shift <= 16; shift += 8) {
                    sum += Math.abs(((p >> shift) & 0xff) - ((q >> shift) & 0xff));
                }
            }
        }
        return sum / (3.0 * a.getWidth() * a.getHeight());
    }

    /** The mean of a colour component (16 red, 8 green, 0 blue), 0..255. */
    public static double mean(Bitmap bitmap, int shift) {
        long sum = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                sum += (bitmap.getPixel(x, y) >> shift) & 0xff;
            }
        }
        return sum / (double) (bitmap.getWidth() * bitmap.getHeight());
    }
}
