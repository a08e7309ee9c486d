/*
 * Edits one photo adjustment chosen by the "type_edit" argument. onCreateView reads the arguments,
 * findViews binds the views and builds the reusable intents, and setupEdit sets up the seek bar,
 * label and, for types 7 and 8, a horizontal picker list. Dragging the seek bar updates the label
 * as it moves and sends a broadcast when the thumb is released. Picking a scratch or overlay item
 * sends a broadcast at once. Exit restores the starting value and path by broadcasting them again;
 * OK keeps whatever was already sent. Both leave by popping the back stack.
 */
package com.jalnodex.analogfilter.pineapplefilter2_ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnodex.analogfilter.R;
import com.jalnodex.analogfilter.pineapple_ads.AdmobController;
import com.jalnodex.analogfilter.pineapplefilter2_adapter.filter2_OverlayAdapter;
import com.jalnodex.analogfilter.pineapplefilter2_adapter.filter2_ScratchAdapter;

/**
 * Implements both adapter click interfaces, so whichever list setupEdit attaches reports its item
 * picks to this fragment.
 */
public class filter2_EditFragment extends Fragment implements filter2_ScratchAdapter.OnClickListener, filter2_OverlayAdapter.OnClickListener {
    private SeekBar filter2_seekBar;
    private TextView filter2_tvProgress;
    private ImageView filter2_imgExit, filter2_imgOk;
    private TextView filter2_tvNameEdit;
    private RecyclerView filter2_rcvScratch;
    /**
     * Built once in findViews and reused for every send; each send overwrites the same extras.
     */
    private Intent filter2_intent, filter2_intentScratch, filter2_intentOverlay;
    private filter2_ScratchAdapter filter2_analogjapan1ScratchAdapter;
    private filter2_OverlayAdapter filter2_analogjapan1OverlayAdapter;
    private LinearLayout ll;
    /**
     * pathOld keeps the path the screen opened with, for Exit to restore; pathNew follows the last
     * picked item. Both stay empty unless the type is 7 or 8.
     */
    private String filter2_pathNew = "", filter2_pathOld = "";
    /**
     * process is the live value and processDefault is the value the screen opened with, which Exit
     * compares against. position stays -1 unless the type is 7 or 8.
     */
    private int filter2_position = -1, filter2_process = 0, filter2_processDefault = 0, filter2_type;

    private void findViews(View v) {
        ll = v.findViewById(R.id.ll);
        // Swallow clicks so they don't reach the views underneath
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        filter2_tvProgress = v.findViewById(R.id.filter2_tvProgress);
        filter2_rcvScratch = v.findViewById(R.id.filter2_rcvScratch);
        filter2_seekBar = v.findViewById(R.id.filter2_seekBar);
        filter2_imgExit = v.findViewById(R.id.filter2_imgExit);
        filter2_tvNameEdit = v.findViewById(R.id.filter2_tvNameEdit);
        filter2_imgOk = v.findViewById(R.id.filter2_imgOk);


        // Both adapters are built for every type, but setupEdit attaches at most one of them:
        // scratch for type 7, overlay for type 8.
        filter2_analogjapan1ScratchAdapter = new filter2_ScratchAdapter(getActivity(), this);
        filter2_analogjapan1OverlayAdapter = new filter2_OverlayAdapter(getActivity(), this);

        filter2_imgExit.setOnClickListener(onClickListener);
        filter2_imgOk.setOnClickListener(onClickListener);
        // The intents must exist before any listener can fire, because the seek bar, buttons and
        // item clicks all send through these objects.
        filter2_intent = new Intent("broardcast_send_process");
        filter2_intentScratch = new Intent("broadcast_send_scratch");
        filter2_intentOverlay = new Intent("broadcast_send_overlay");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.filter2_fragment_edit, container, false);
        // The fragment must be created with an arguments bundle; if getArguments() returns null,
        // these calls throw a NullPointerException.
        filter2_type = getArguments().getInt("type_edit");
        // Both fields start from the same value, so Exit broadcasts a revert only if the user
        // actually moved the bar.
        filter2_processDefault = filter2_process = getArguments().getInt("process");
        if (filter2_type == 7 || filter2_type == 8) {
            filter2_pathNew = filter2_pathOld = getArguments().getString("scratch_path");
            filter2_position = getArguments().getInt("scratch_position");

        }
        // findViews must run before setupEdit, which dereferences the views and adapters it
        // assigns.
        findViews(v);
        filter2_seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        setupEdit();
        return v;
    }

    private void setupEdit() {
        // Maps the type to a range and label. Types 1, 2, 3 and 5 show progress minus 50 (progress
        // 70 shows "20%"). Type 4 uses max 200 and shows progress minus 100 (progress 130 shows
        // "30%"). Types 6 and 10 show the raw value. Type 9 shows Kelvin. Any other type keeps the
        // layout defaults.
        switch (filter2_type) {
            case 1:
                filter2_seekBar.setMax(100);
                filter2_tvProgress.setText(filter2_process - 50 + "%");
                // Posted, so the progress is applied after onCreateView returns. Because it is set
                // from code, the listener sees fromUser false and ignores it.
                filter2_seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        filter2_seekBar.setProgress(filter2_process);
                    }
                });
                filter2_tvNameEdit.setText("Exposure");
                break;
            case 2:
                filter2_seekBar.setMax(100);
                filter2_tvProgress.setText(filter2_process - 50 + "%");
                filter2_seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        filter2_seekBar.setProgress(filter2_process);
                    }
                });
                filter2_tvNameEdit.setText("Brightness");
                break;
            case 3:
                filter2_seekBar.setMax(100);
                filter2_tvProgress.setText(filter2_process - 50 + "%");
                filter2_seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        filter2_seekBar.setProgress(filter2_process);
                    }
                });
                filter2_tvNameEdit.setText("Contrast");
                break;
            case 4:
                filter2_seekBar.setMax(200);
                filter2_tvProgress.setText(filter2_process - 100 + "%");
                filter2_seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        filter2_seekBar.setProgress(filter2_process);
                    }
                });
                filter2_tvNameEdit.setText("Saturation");
                break;
            case 5:
                filter2_seekBar.setMax(100);
                filter2_tvProgress.setText(filter2_process - 50 + "%");
                filter2_seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        filter2_seekBar.setProgress(filter2_process);
                    }
                });
                filter2_tvNameEdit.setText("Sharpen");
                break;
            case 6:
                filter2_seekBar.setMax(100);
                filter2_tvProgress.setText(filter2_process + "%");
                filter2_seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        // Moves the bar to 50 and then to the stored value. When the stored value
                        // is 50, the second call changes nothing.
                        filter2_seekBar.setProgress(50);
                        filter2_seekBar.setProgress(filter2_process);
                    }
                });
                filter2_tvNameEdit.setText("Vignette");
                break;
            case 7:
                // Picker modes hide the percentage label and show the list instead. The seek bar
                // still holds the process value.
                filter2_tvProgress.setVisibility(View.GONE);
                filter2_rcvScratch.setVisibility(View.VISIBLE);
                filter2_rcvScratch.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                filter2_rcvScratch.setAdapter(filter2_analogjapan1ScratchAdapter);
                // Marks the item from the "scratch_position" argument as selected before the list
                // is drawn.
                filter2_analogjapan1ScratchAdapter.setSelected(filter2_position);
                // The scroll is posted so it runs after the layout manager and adapter set above
                // are in place.
                filter2_rcvScratch.post(new Runnable() {
                    @Override
                    public void run() {
                        filter2_rcvScratch.scrollToPosition(filter2_position);
                    }
                });

                filter2_seekBar.setMax(100);
                filter2_seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        filter2_seekBar.setProgress(filter2_process);
                    }
                });
                filter2_tvNameEdit.setText("Scratch");
                break;
            case 8:
                filter2_tvProgress.setVisibility(View.GONE);
                filter2_rcvScratch.setVisibility(View.VISIBLE);
                filter2_rcvScratch.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                filter2_rcvScratch.setAdapter(filter2_analogjapan1OverlayAdapter);
                filter2_analogjapan1OverlayAdapter.setSelected(filter2_position);
                filter2_rcvScratch.post(new Runnable() {
                    @Override
                    public void run() {
                        filter2_rcvScratch.scrollToPosition(filter2_position);
                    }
                });
                filter2_seekBar.setMax(100);
                filter2_seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        filter2_seekBar.setProgress(filter2_process);
                    }
                });
                filter2_tvNameEdit.setText("Overlay");
                break;
            case 9:
                filter2_seekBar.setMax(80);
                // Each step is 100K from a 2000K base, so max 80 gives 2000K to 10000K. For
                // example, progress 30 shows 30 * 100 + 2000 = 5000K.
                filter2_tvProgress.setText((filter2_process * 100 + 2000) + "K");
                filter2_seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        filter2_seekBar.setProgress(filter2_process);
                    }
                });
                filter2_tvNameEdit.setText("Temperature");
                break;
            case 10:
                filter2_seekBar.setMax(100);
                filter2_tvProgress.setText(filter2_process + "%");
                filter2_seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        filter2_seekBar.setProgress(50);
                        filter2_seekBar.setProgress(filter2_process);
                    }
                });
                filter2_tvNameEdit.setText("Highlight");
                break;
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // b is fromUser, so only drags by the user change process and the label. For types 7
            // and 8 there is no case, so process still updates but the hidden label is left alone.
            if (b) {
                filter2_process = progress;
                switch (filter2_type) {
                    case 1:
                        filter2_tvProgress.setText((filter2_process - 50) + "%");
                        break;
                    case 2:
                        filter2_tvProgress.setText((filter2_process - 50) + "%");
                        break;
                    case 3:
                        filter2_tvProgress.setText((filter2_process - 50) + "%");
                        break;
                    case 4:
                        filter2_tvProgress.setText((filter2_process - 100) + "%");
                        break;
                    case 5:
                        filter2_tvProgress.setText((filter2_process - 50) + "%");
                        break;
                    case 6:
                        filter2_tvProgress.setText((filter2_process) + "%");
                        break;

                    case 9:
                        // Uses the same scale as setupEdit's type 9 case. progress equals
                        // filter2_process here because it was just assigned.
                        filter2_tvProgress.setText((progress * 100 + 2000) + "K");
                        break;
                    case 10:
                        filter2_tvProgress.setText((filter2_process) + "%");
                        break;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Sends once per release rather than on every tick. The receiver gets the raw progress
            // together with the type and applies its own scale.
            filter2_intent.putExtra("send_process", filter2_process);
            filter2_intent.putExtra("type_edit", filter2_type);
            getActivity().sendBroadcast(filter2_intent);
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == filter2_imgExit) {
                // Requests a full-screen ad before reverting. The string resources and the
                // trailing arguments go straight to AdmobController.
                AdmobController.adFullScreen(
                        getResources().getString(R.string.app_id),
                        getResources().getString(R.string.full_ads_unit_id),
                        getContext(), "KEY_EXIT",
                        2, 2);

                // Reverts only when the value changed. For example, opened at 50 and dragged to
                // 80, Exit broadcasts 50 with the same type.
                if (!(filter2_process == filter2_processDefault)) {
                    filter2_intent.putExtra("send_process", filter2_processDefault);
                    filter2_intent.putExtra("type_edit", filter2_type);
                    getActivity().sendBroadcast(filter2_intent);
                }
                // If another scratch item was picked, Exit resends the original path and position.
                // filter2_position is never changed by item clicks, so it still holds the starting
                // index.
                if (filter2_type == 7) {
                    if (!(filter2_pathOld.equals(filter2_pathNew))) {
                        filter2_intentScratch.putExtra("scratch_path", filter2_pathOld);
                        filter2_intentScratch.putExtra("scratch_position", filter2_position);
                        getActivity().sendBroadcast(filter2_intentScratch);
                    }
                }

                // Same restore as for scratch, but for overlays, using the overlay action and
                // extra keys.
                if (filter2_type == 8) {
                    if (!(filter2_pathOld.equals(filter2_pathNew))) {
                        filter2_intentOverlay.putExtra("overlay_path", filter2_pathOld);
                        filter2_intentOverlay.putExtra("overlay_position", filter2_position);
                        getActivity().sendBroadcast(filter2_intentOverlay);
                    }
                }
                // Leaves only after the revert broadcasts have been sent, so the edits are undone
                // even as the screen closes.
                getFragmentManager().popBackStack();
            } else if (v == filter2_imgOk) {
                // OK sends nothing, because every change was already broadcast on release or on
                // item click; it only closes the screen.
                getFragmentManager().popBackStack();
            }
        }
    };

    @Override
    public void onClickItemScatch(int positionNew, String pathNew) {
        // Records the picked path so Exit can tell whether anything changed. The new position is
        // broadcast but not stored.
        filter2_pathNew = pathNew;
        filter2_intentScratch.putExtra("scratch_path", pathNew);
        filter2_intentScratch.putExtra("scratch_position", positionNew);
        getActivity().sendBroadcast(filter2_intentScratch);
    }

    @Override
    public void onClickItemOverlay(int positionNew, String pathNew) {
        // Mirrors onClickItemScatch for overlays: it records the path for Exit's comparison and
        // broadcasts the pick at once.
        filter2_pathNew = pathNew;
        filter2_intentOverlay.putExtra("overlay_path", pathNew);
        filter2_intentOverlay.putExtra("overlay_position", positionNew);
        getActivity().sendBroadcast(filter2_intentOverlay);
    }
}
