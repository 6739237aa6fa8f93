/*
 * Shows the installed version name on the about screen and closes when the back icon is tapped.
 * The text is the literal 版本 followed by the package's versionName.
 */
package com.mivalio.kuaidi.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivalio.kuaidi.R;
import com.slh.library.base.BaseActivity;

/**
 * Shows the app's name and its version name.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView tvAboutVersion = findViewById(R.id.tv_about_version);
        try {
            // Looks up this app's own package with flags 0, which is enough to read versionName;
            // for versionName "1.2" the view shows "版本 1.2".
            tvAboutVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package.
        }
        findViewById(R.id.iv_finish_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
