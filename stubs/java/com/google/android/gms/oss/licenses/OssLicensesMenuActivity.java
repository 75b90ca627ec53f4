package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for Play services' open-source licences screen (play-services-oss-licenses is not on
 * Maven Central): shows the title set through setActivityTitle and the licence notice.
 */
public class OssLicensesMenuActivity extends Activity {

    private static String activityTitle = "Open source licenses";

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(activityTitle);
        TextView text = new TextView(this);
        text.setText("This app uses open source software.");
        setContentView(text);
    }
}
