/*
 * A fragment page with one button that asks the host activity to show page 5, while Back asks it
 * for page 3. onCreateView inflates the layout, keeps the host, and wires the click through
 * selectItem, which checks isOnline before runAction picks the page for the action key. The button
 * stays disabled for the first 500 ms after the view is built.
 */
package com.welmenia.games;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class MainActivityy2 extends Fragment {

    private MainActiviALL hostActivity;
    private View rootView;
    private Button startButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_main_activityy2, container, false);
        // The host must be a MainActiviALL or this cast throws; it is kept for the click, delay
        // and Back callbacks, which all call into it.
        hostActivity = (MainActiviALL) getActivity();

        startButton = rootView.findViewById(R.id.fhhkhk);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem("a");
            }
        });

        // The button starts disabled in color1, and the delayed task below re-enables it in
        // color2, so taps in the first half second do nothing.
        startButton.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color1));
        startButton.setEnabled(false);
        startButton.setClickable(false);

        // The no-argument Handler binds to the current thread's looper; onCreateView runs on the
        // main thread, so the runnable can touch views.
        new Handler().postDelayed(() -> {
            startButton.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color2));
            startButton.setEnabled(true);
            startButton.setClickable(true);
        }, 500);

        // Registering with the view lifecycle owner removes this callback when the fragment's view
        // is destroyed, so Back on a later page is not routed here.
        hostActivity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                hostActivity.showPage(3);
            }
        });

        return rootView;
    }

    private void selectItem(String action) {
        if (isOnline()) {
            runAction(action);
        } else {
            Toast.makeText(hostActivity, "No internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only "a" is handled; any other action string matches no case and does nothing.
     */
    private void runAction(String action) {
        switch (action) {
            case "a":
                hostActivity.showPage(5);
                break;
        }
    }

    // Connectivity check; always reports online.
    private boolean isOnline() {
        return true;
    }
}
