package com.cat.wallpaper.catbestwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Puts remote configs into the database stand-in, starts booster and reads which ads showed. */
class Remote {
    /** The remote path that the bundled settings build (listen + viraj). */
    static DatabaseReference node() {
        return FirebaseDatabase.getInstance().getReference("apps/catbestwallpaper");
    }

    /** A config that shows ads at every chance: no roll clears "undermine", no scroll is needed. */
    static estimated config(String offset21, String offset22, String offset41) {
        estimated config = new estimated();
        config.history = 100;
        config.golf = "release";
        config.offset21 = offset21;
        config.offset22 = offset22;
        config.offset41 = offset41;
        return config;
    }

    static void put(long counter, estimated config) {
        bluetooth remote = new bluetooth();
        remote.dubai = counter;
        remote.noisy = config;
        node().setValue(remote);
    }

    /** What the database holds at the remote path, read as the app reads it. */
    static bluetooth read() {
        final bluetooth[] found = new bluetooth[1];
        node().addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(bluetooth.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return found[0];
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("minorities", 0);
    }

    /** A config that an earlier run stored, as booster stores it. */
    static void store(long counter, estimated config) {
        prefs().edit().putString("thought", new Gson().toJson(config)).putLong("catalytic", counter).commit();
    }

    static ActivityController<booster> start() {
        ActivityController<booster> controller = Robolectric.buildActivity(booster.class).setup();
        idle();
        return controller;
    }

    /** The user leaves booster and comes back to it. */
    static void leaveAndComeBack(ActivityController<booster> controller) {
        controller.pause().stop().restart().start().resume();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the ad stand-ins logged as shown, in order. */
    static List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("showed ")) {
                shown.add(item.tag + " " + item.msg.substring(7));
            }
        }
        return shown;
    }
}
