/*
 * Launch screen that waits briefly, asks for a birth year in a modal dialog, sets the ad SDK's
 * child-directed metadata from that year, starts LevelPlay and then moves on to the page host
 * activity. Control passes from the delayed dialog to its Start button and then into
 * LevelPlay.init. Both init callbacks simulate a click on startButton, so onClick opens
 * MainActiviALL and finishes this screen. Back exits the process at any point. Resume and pause
 * are forwarded to IronSource.
 */
package com.welmenia.games;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import java.util.Calendar;

public class MainActivi extends AppCompatActivity implements View.OnClickListener {

    private Button startButton;
    private ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activi_main);

        // Edge-to-edge drawing lets content run under the status and navigation bars, so the root
        // view is padded by the system bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.fgdfgjfg), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        startButton = findViewById(R.id.gdhfgj);
        loadingBar = findViewById(R.id.hhfghfjf);
        startButton.setOnClickListener(this);


        // The dialog is built 500 ms after onCreate while loadingBar is visible. The lambda
        // captures this activity, which the builder then uses as its context.
        new Handler().postDelayed(() -> {
            loadingBar.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.shhajdd);
            // Not cancelable, so neither back nor a tap outside dismisses it, and Start is the
            // only way forward.
            builder.setCancelable(false);
            View customView = getLayoutInflater().inflate(R.layout.lsllsakage, null);
            builder.setTitle(HtmlCompat.fromHtml("<font color='#E4E4E4'>Select</font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
            builder.setMessage(HtmlCompat.fromHtml("<font color='#E4E4E4'>Born Date</font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
            builder.setView(customView);
            NumberPicker numberPicker = customView.findViewById(R.id.slahafffd);
            // The range is the last 100 years up to the current year Y. The preset 2000 lies
            // inside it for any Y from 2000 to 2100.
            numberPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
            numberPicker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 100);
            numberPicker.setValue(2000);
            numberPicker.setWrapSelectorWheel(true);
            builder.setPositiveButton(HtmlCompat.fromHtml("<font color='#FFFFFF'>Start</font>", HtmlCompat.FROM_HTML_MODE_LEGACY), (dialog, which) -> {
                loadingBar.setVisibility(View.VISIBLE);
                // Birth years after Y-19 count as child-directed. For example, with current year
                // Y, a pick of Y-18 sets all three flags to "true" and a pick of Y-19 sets them to
                // "false". The metadata is set before LevelPlay.init is called.
                if (numberPicker.getValue() > Calendar.getInstance().get(Calendar.YEAR) - 19) {
                    IronSource.setMetaData("is_child_directed","true");
                    IronSource.setMetaData("Vungle_coppa", "true");
                    IronSource.setMetaData("Mintegral_COPPA", "true");
                } else {
                    IronSource.setMetaData("is_child_directed","false");
                    IronSource.setMetaData("Vungle_coppa", "false");
                    IronSource.setMetaData("Mintegral_COPPA", "false");
                }
                // The app key comes from a string resource. Both callbacks continue the same way,
                // so a failed init still leads to the next screen.
                LevelPlay.init(this, new LevelPlayInitRequest.Builder(getResources().getString(R.string.app_desc3n)).build(), new LevelPlayInitListener() {
                    @Override
                    public void onInitFailed(LevelPlayInitError error) {
                        startButton.performClick();
                    }

                    @Override
                    public void onInitSuccess(LevelPlayConfiguration configuration) {
                        startButton.performClick();
                    }
                });

            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // setLayout runs after show(), once the dialog window exists, and widens the window to
            // the full screen width.
            alertDialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        },500);

        // Back ends the whole process rather than finishing the activity, whether or not the
        // dialog has appeared yet.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                System.exit(0);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Reached by a direct tap or by performClick from the init callbacks. finish() removes
        // this screen, so back on the next screen cannot return here.
        if (v.getId() == R.id.gdhfgj) {
            startActivity(new Intent(MainActivi.this, MainActiviALL.class));
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad SDK is told about this activity's lifecycle, and onPause mirrors this call.
        IronSource.onResume(MainActivi.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(MainActivi.this);
    }

}
