/*
 * Second page. After a 500 ms disabled period, its single button moves straight to page 3 without
 * showing an ad, and back returns to page 1. Like the other pages, it reaches the host through
 * getActivity, so it only works inside MainActiviALL.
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

public class MainActivity extends Fragment {

    private MainActiviALL host;
    private View rootView;
    private Button startButton;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_main, container, false);
        host = (MainActiviALL) getActivity();
        startButton = rootView.findViewById(R.id.aaffssddf);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectItem("a");
            }

        });
        // Same 500 ms disabled window as the other pages: color1 while the button is off, color2
        // once it is enabled. The window restarts on each visit because the view is rebuilt each
        // time.
        startButton.setBackgroundColor(ContextCompat.getColor(host, R.color.color1));
        startButton.setEnabled(false);
        startButton.setClickable(false);
        new Handler().postDelayed(() -> {
            startButton.setBackgroundColor(ContextCompat.getColor(host, R.color.color2));
            startButton.setEnabled(true);
            startButton.setClickable(true);
        },500);
        // Registered on every view creation and removed with that view, so back from here goes to
        // page 1.
        host.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                host.showPage(1);
            }
        });
        return rootView;
    }

    private void selectItem(String action) {
        // Navigation is direct here. This page neither shows nor reloads the shared interstitial.
        if (isOnline()) {
            runAction(action);
        } else {
            Toast.makeText(host, "No internet", Toast.LENGTH_LONG).show();
        }
    }

    private void runAction(String action) {
        // Only "a" is known, and it leads to page 3. Other values do nothing.
        switch (action) {
            case "a":
                host.showPage(3);
                break;
        }
    }

    private boolean isOnline() {
        return true;
    }

}
