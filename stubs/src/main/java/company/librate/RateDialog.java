// Small working replacement for the rating library company.librate, which no registry here serves:
// a dialog that asks for a star rating. Rate opens the app's store page, and from then on isRate()
// is true, kept in shared preferences.
package company.librate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class RateDialog {
    private static final String KEY_RATED = "rated";
    private final Context context;
    private final SharedPreferences preferences;

    /** The text and flag are taken as the caller gives them; this dialog uses neither. */
    public RateDialog(Context context, String supportEmail, boolean showLater) {
        this.context = context;
        preferences = context.getSharedPreferences("librate", Context.MODE_PRIVATE);
    }

    public boolean isRate() {
        return preferences.getBoolean(KEY_RATED, false);
    }

    public void show() {
        // A RatingBar shows numStars only at wrap_content, so it sits in a layout of its own.
        LinearLayout layout = new LinearLayout(context);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setView(layout)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_RATED, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
