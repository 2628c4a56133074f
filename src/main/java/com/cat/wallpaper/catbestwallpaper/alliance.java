package com.cat.wallpaper.catbestwallpaper;

import android.os.Bundle;
import android.widget.Toast;

/**
 * The more-apps screen that booster opens after a set or a save; it also shows the message that
 * booster left under "tanay".
 */
public class alliance extends walks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, prefs.getString("tanay", emptyValue), Toast.LENGTH_LONG).show();
    }
}
