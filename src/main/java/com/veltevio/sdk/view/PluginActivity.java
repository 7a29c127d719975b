/*
 * Only a launch carrying the extra makes the page a loading page.
 */
package com.veltevio.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * The plug-in SDK's page. Started with GP_SDK_LOADINGACTIVITY, it is the loading page that shows
 * while the plug-in loads, kept in loadingActivity until PluginGPApi closes it.
 */
public class PluginActivity extends Activity {
    /**
     * Static, so it outlives the page's own lifetime. Each loading launch replaces it.
     */
    public static Activity loadingActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the page sets no content view.
        if (getIntent().getBooleanExtra("GP_SDK_LOADINGACTIVITY", false)) {
            loadingActivity = this;
            setContentView(new ProgressBar(this));
        }
    }
}
