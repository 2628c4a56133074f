/*
 * Shows a black screen of eight promoted entries whose labels and package names come from the
 * private "minorities" preferences, and opens the store page for an entry when its image is
 * tapped. onCreate reads those settings, wires the eight image taps to openInStore, then may show
 * an ad through seal if the limits parsed from stored JSON allow it. openInStore uses the URL
 * prefix and target package read in onCreate, so it relies on onCreate having run. The menu offers
 * one share action, and every activity result is passed on to seal.
 */
package com.cat.wallpaper.catbestwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class walks extends Activity {

    SharedPreferences prefs;
    /**
     * Filled once in onCreate from "minorities"; any missing key leaves the field as the empty
     * string.
     */
    String targetPackage,shareType,shareTextPrefix,viewUrlPrefix,beats,wraps,implement,ecard,curtains,emptyValue;
    SharedPreferences.Editor prefsEditor;

    /**
     * Has the public void name(View) shape that a layout onClick attribute needs, and closes the
     * screen just as the disposal button does.
     */
    public void exits(View v){
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indices);
        ((Button)findViewById(R.id.disposal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prefs = getSharedPreferences("minorities", Context.MODE_PRIVATE);
        // Default for every preference read below, so an absent key gives "" rather than null.
        emptyValue = "";
        ecard = prefs.getString("ecard", emptyValue);
        implement = prefs.getString("implement", emptyValue);
        viewUrlPrefix = prefs.getString("jaidhara", emptyValue);
        shareTextPrefix = prefs.getString("parked", emptyValue);
        beats = prefs.getString("beats", emptyValue);
        wraps = prefs.getString("wraps", emptyValue);
        targetPackage = prefs.getString("midwest", emptyValue);
        shareType = prefs.getString("newsgroup", emptyValue);
        curtains = prefs.getString("curtains", emptyValue);

        // Copies the value read from "ecard" into "geophysics" in the same preference file,
        // asynchronously through apply().
        getSharedPreferences("minorities", Context.MODE_PRIVATE).edit()
                .putString("geophysics", ecard).apply();

        ((TextView)findViewById(R.id.inverse)).setText(prefs.getString("normalized", emptyValue));
        ((TextView)findViewById(R.id.academy)).setText(prefs.getString("trails", emptyValue));
        ImageView infoImage1 = (ImageView) findViewById(R.id.texts);
        ((TextView)findViewById(R.id.quad)).setText(prefs.getString("spaces", emptyValue));
        // Each of the eight entries follows this pattern: a title from its own key, a second line
        // always from "spaces", and a tap that reads the package name at click time, so a value
        // changed after onCreate is still picked up.
        infoImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInStore(walks.this,prefs.getString("emails", emptyValue));
            }
        });
        ((TextView)findViewById(R.id.sendo)).setText(prefs.getString("bhairav", emptyValue));
        ImageView infoImage2 = (ImageView) findViewById(R.id.vineet);
        ((TextView)findViewById(R.id.eashan)).setText(prefs.getString("spaces", emptyValue));
        infoImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInStore(walks.this,prefs.getString("spice", emptyValue));
            }
        });
        ((TextView)findViewById(R.id.hancock)).setText(prefs.getString("amusing", emptyValue));
        ImageView infoImage3 = (ImageView) findViewById(R.id.critique);
        ((TextView)findViewById(R.id.storm)).setText(prefs.getString("spaces", emptyValue));
        infoImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInStore(walks.this,prefs.getString("boxer", emptyValue));
            }
        });
        ((TextView)findViewById(R.id.wishlist)).setText(prefs.getString("sponge", emptyValue));
        ImageView infoImage4 = (ImageView) findViewById(R.id.nigeria);
        ((TextView)findViewById(R.id.efficiency)).setText(prefs.getString("spaces", emptyValue));
        infoImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInStore(walks.this,prefs.getString("maestro", emptyValue));
            }
        });
        ((TextView)findViewById(R.id.internally)).setText(prefs.getString("anirudhha", emptyValue));
        ImageView infoImage5 = (ImageView) findViewById(R.id.strait);
        ((TextView)findViewById(R.id.stuck)).setText(prefs.getString("spaces", emptyValue));
        infoImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInStore(walks.this,prefs.getString("shortages", emptyValue));
            }
        });
        ((TextView)findViewById(R.id.ancestors)).setText(prefs.getString("window", emptyValue));
        ImageView infoImage6 = (ImageView) findViewById(R.id.blessings);
        ((TextView)findViewById(R.id.inbound)).setText(prefs.getString("spaces", emptyValue));
        infoImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInStore(walks.this,prefs.getString("frost", emptyValue));
            }
        });
        ((TextView)findViewById(R.id.tina)).setText(prefs.getString("trustees", emptyValue));
        ImageView infoImage7 = (ImageView) findViewById(R.id.gender);
        ((TextView)findViewById(R.id.zope)).setText(prefs.getString("spaces", emptyValue));
        infoImage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInStore(walks.this,prefs.getString("gland", emptyValue));
            }
        });
        ((TextView)findViewById(R.id.dell)).setText(prefs.getString("sukhamay", emptyValue));
        ImageView infoImage8 = (ImageView) findViewById(R.id.function);
        ((TextView)findViewById(R.id.excise)).setText(prefs.getString("spaces", emptyValue));
        infoImage8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInStore(walks.this,prefs.getString("trapped", emptyValue));
            }
        });
        RelativeLayout layoutBack = (RelativeLayout) findViewById(R.id.mainLL);
        // Set in code, so it overrides whatever background the layout gives mainLL.
        layoutBack.setBackgroundColor(Color.BLACK);


        Gson gson = new Gson();
        String json = prefs.getString("thought", emptyValue);
        // The ad settings are stored as JSON under "thought" and decoded into an estimated object.
        estimated obj = gson.fromJson(json, estimated.class);
        // Replaces a null offset41 with "" so that favors always receives a string.
        if(obj.offset41==null){
            obj.offset41="";
        }

        // init runs before any other seal call in this activity.
        seal.init(walks.this);
        // slot supplies every ad value used below: the daily show and click caps, the session
        // settings, the network and the ad unit with its wait time.
        favors slot = new favors(obj.offset41);
        // Both of today's counts for the implement key must be strictly below their caps; for
        // example, with showCap 3, two shows so far passes and three blocks the ad.
        if((seal.showsToday(walks.this,implement)<slot.showCap) && (seal.clicksToday(walks.this,implement)<slot.clickCap)) {
            // Short-circuit order: isSessionDue runs only when "open" is below 1 and "undermine" is
            // true.
            if (prefs.getLong("open", 0)<1 && prefs.getBoolean("undermine",false) && seal.isSessionDue(walks.this,implement,slot.startSession,slot.everyNSessions,slot.rollCap)) {
                // setProvider runs before loadAndShow.
                seal.setProvider(slot.network);
                seal.loadAndShow(slot.adUnit, walks.this, slot.waitMillis, implement);
            }
        }



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.doyle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is the stored prefix followed by this app's package name; the
                // MIME type comes from the "newsgroup" preference.
                intent.putExtra(Intent.EXTRA_TEXT,shareTextPrefix+getPackageName());
                intent.setType(shareType);
                startActivity(intent);
                return true;
            default:
                // Any other item id is left to the framework's default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resolves a VIEW intent for viewUrlPrefix plus packName. It opens the result in the app whose
     * package equals targetPackage if one can handle it, and otherwise falls back to a VIEW of
     * shareTextPrefix plus packName.
     */
    public void openInStore(Context context, String packName)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUrlPrefix+packName));

        PackageManager packManager = context.getPackageManager();
        // Flag 0 means all matching activities are returned, not only default ones; an empty list
        // leads straight to the fallback.
        List<ResolveInfo> list = packManager.queryIntentActivities(intent,  0);
        boolean launched = false;

        for (int flags = 0; flags < list.size(); ++flags)
        {
            ResolveInfo resInfo = list.get(flags);
            // Picks the first matching activity that belongs to targetPackage, so only that app is
            // used even if other handlers exist.
            if(resInfo.activityInfo.applicationInfo.packageName.equals(targetPackage))
            {
                ActivityInfo activ = resInfo.activityInfo;
                ComponentName name = new ComponentName(activ.applicationInfo.packageName, activ.name);
                // Launches in a new or reset task with activities above it cleared, and
                // setComponent pins the exact activity so no chooser is shown.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                launched = true;
                break;
            }
        }
        // Reached when no resolved activity belongs to targetPackage, including when targetPackage
        // is "".
        if(launched == false)
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareTextPrefix+packName)));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to seal.handleResult, whatever the request code.
        seal.handleResult(requestCode,resultCode,data);
    }
}
