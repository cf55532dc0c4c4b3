/*
 * Builds a multiple-choice list of every installed application, sorted by label. Each row whose
 * package is stored as chosen starts ticked, and row clicks go to SelectNotifiItemClickListener,
 * which saves the change through setChosen. packages and the adapter's labels are filled in one
 * loop, so a row's position indexes both. The static isChosen and setChosen are the store that
 * other classes use.
 */
package com.jalrarel.btnotification;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Chooses the apps whose notifications go to the watch: the installed apps, each with a check box.
 * The choice is kept in SharedPreferences "select_notifi" (package name -> true), which the
 * accessibility service reads.
 */
public class SelectNotifiActivity extends Activity {

    /**
     * Preferences file shared by this list and by NotificationCaptureService through isChosen.
     */
    static final String PREFS = "select_notifi";

    /** The package names of the listed apps, in list order. */
    final List<String> packages = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_notifi_activity);

        ImageView backButton = (ImageView) findViewById(R.id.back_top_tab);
        backButton.setOnClickListener(new SelectNotifiBackClickListener(this));
        TextView titleText = (TextView) findViewById(R.id.text_back_top_tab);
        titleText.setText(R.string.select_notifi_title);

        final PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>(pm.getInstalledApplications(0));
        // Labels are compared ignoring case, so "camera" sorts before "Maps"; loadLabel runs again
        // on every comparison.
        Collections.sort(apps, new Comparator<ApplicationInfo>() {
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                return String.valueOf(a.loadLabel(pm)).compareToIgnoreCase(String.valueOf(b.loadLabel(pm)));
            }
        });
        List<String> labels = new ArrayList<String>();
        for (ApplicationInfo app : apps) {
            packages.add(app.packageName);
            labels.add(String.valueOf(app.loadLabel(pm)));
        }

        ListView list = (ListView) findViewById(R.id.select_notifi_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, labels));
        // Initial ticks are set by position after the adapter is attached; an app never chosen
        // starts unticked.
        for (int i = 0; i < packages.size(); i++) {
            list.setItemChecked(i, isChosen(this, packages.get(i)));
        }
        list.setOnItemClickListener(new SelectNotifiItemClickListener(this));
    }

    /** Whether notifications of this app go to the watch. */
    public static boolean isChosen(Context context, String packageName) {
        // A package with no stored key counts as not chosen.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(packageName, false);
    }

    /**
     * Unticking removes the key instead of storing false, so the file holds only chosen packages;
     * commit writes synchronously.
     */
    static void setChosen(Context context, String packageName, boolean chosen) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (chosen) {
            editor.putBoolean(packageName, true);
        } else {
            editor.remove(packageName);
        }
        editor.commit();
    }
}
