/*
 * Lets the user pick an in-call screen style from phone images bundled in the app's assets,
 * grouped under two tabs. onCreate sets up ads, the toolbar, the tabs and a two-column grid, then
 * starts the Android loader. Each tab switch starts a fresh AsyncTask that decodes every image in
 * the matching asset folder, pairs it by index with a name from cell_names or cell_names_Samsung,
 * and installs a new SetImagesLayoutsAdapter. Tapping an item stores its position under one of two
 * preference keys and blanks the other, then returns to the screen named by
 * AppPrefs.getBackActivity(). The loaders share the activity's imgPath, adapter, assetManager and
 * rv_setWallpaper fields.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenia.fakegfvideocall.Adapter.SetImagesLayoutsAdapter;
import com.zallenia.fakegfvideocall.Model.PhoneModel;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Share.Share;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.AppPrefs;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.InputStream;
import java.util.ArrayList;

public class SelectPhoneActivity extends AppCompatActivity {

    /**
     * Tab labels in display order; the order matters because TabSelectedListener maps position 0
     * to the Android loader and position 1 to the Samsung loader.
     */
    ArrayList arrayList_tab_title = new ArrayList();
    ImageView iv_back, iv_more_apps;
    TextView tv_menu_title;
    RecyclerView rv_setWallpaper;
    SetImagesLayoutsAdapter adapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Cleared before each load, but the loaders fill and display their own list fields, so this
     * list stays empty.
     */
    ArrayList<PhoneModel> list = new ArrayList<>();
    /**
     * File names from the folder that was listed last; each loader overwrites it, so index i here
     * lines up with index i of that loader's name array.
     */
    String imgPath[];
    SharedPrefs sharedPrefs = new SharedPrefs();
    /**
     * Assigned in onCreate before the first loader starts; the loaders then read it on their
     * background thread.
     */
    AssetManager assetManager;
    InputStream inputStream;
    /**
     * Created in onCreate; the back handlers and item listeners all call getBackActivity() on it.
     */
    AppPrefs appPrefs;
    /**
     * Names for the images in the Android asset folder, matched by position in the folder listing.
     * The loader needs at least as many names as files: a listing longer than this array ends the
     * loop at the first missing index through the caught exception, keeping the items already
     * added.
     */
    public static final String[] cell_names = new String[]{
            "android(7.0)",
            "android(6.0)",
            "Xiaomi(6.0)"

    };

    /**
     * Names for the Samsung asset folder, paired with the files by index in the same way; nine
     * entries.
     */
    public static final String[] cell_names_Samsung = new String[]{
            "samsung S7 (6.0)",
            "samsung note 5",
            "samsung S6",
            "samsung note 4",
            "samsung S5",
            "samsung note 3",
            "samsung S4",
            "samsung S3",
            "samsung (4.0)"

    };


    /**
     * Finishes this screen and opens MainMenu_Activity when the stored back target is
     * "MainMenu_Activity", otherwise MainActivity, both with the same slide animation. super is
     * not called; finish() alone closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (appPrefs.getBackActivity().equals("MainMenu_Activity")) {
            finish();
            startActivity(new Intent(SelectPhoneActivity.this, MainMenu_Activity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            finish();
            startActivity(new Intent(SelectPhoneActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }

    }
    /**
     * Fills adViewContainer through a fallback chain: a Facebook banner first; if it reports an
     * error for the BG_BANNER_ON_HOME placement, an AdMob smart banner; if that also fails, a
     * StartApp banner. It must run after setContentView because it looks up the container. Any
     * exception during setup is swallowed, leaving the container empty.
     */
    private void BannerAdd(){
        try {


            final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Only errors for this placement start the fallback; the ids are compared as
                    // strings.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {

                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(SelectPhoneActivity.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);

                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // The container is cleared first, so the AdMob banner is
                                        // the only view shown.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);

                                    // Last fallback; it is added without clearing the container.
                                    final Banner startAppBanner = new Banner(SelectPhoneActivity.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });


                        } catch (Exception e) {

                        }
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // On Facebook success the banner is added directly and AdMob is never tried.
                    BannerContainer.addView(adView);


                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });


            adView.loadAd();


        } catch (Exception e) {
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is initialised before the layout is inflated. BannerAdd comes after
        // setContentView because it needs the ad container from that layout.
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.activity_select_phone);
        //FB
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(this);
        AddOptimization.loadADAudiounce();
        BannerAdd();



        appPrefs = new AppPrefs(SelectPhoneActivity.this);


        setToolbar();
        arrayList_tab_title.add("Android");
        arrayList_tab_title.add("Samsung");

        // Adding the first tab selects it before the listener is attached, so no selection
        // callback fires for it. That is why the Android list is loaded explicitly at the end of
        // onCreate.
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        for (int i = 0; i < arrayList_tab_title.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(arrayList_tab_title.get(i).toString()));
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // onTabReselected does nothing, so the grid reloads only when the user switches to the
        // other tab.
        tabLayout.setOnTabSelectedListener(new TabSelectedListener());



        initView();
        intViewAction();


        // Stores the display size in pixels in Share's static fields.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Share.screenHeight = display.getHeight();
        Share.screenWidth = display.getWidth();
        assetManager = getAssets();
        // Two columns, so each row holds two phone images.
        gridLayoutManager = new GridLayoutManager(SelectPhoneActivity.this, 2);
        rv_setWallpaper.setLayoutManager(gridLayoutManager);


        // The size check is always true right after clear(), so the Android loader always starts
        // here.
        list.clear();
        if (list.size() == 0) {
            new Ashyn_Load_Android().execute();
        }

    }

    /**
     * Each selection starts a new loader, which replaces the grid's adapter when it finishes. Its
     * modal, non-cancelable progress dialog blocks input until then.
     */
    class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getPosition() == 0) {
                list.clear();
                if (list.size() == 0) {
                    new Ashyn_Load_Android().execute();
                }
            }


            if (tab.getPosition() == 1) {
                list.clear();
                if (list.size() == 0) {
                    new Ashyn_Load_Samsung().execute();
                }
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Besides binding the toolbar buttons, this looks up the RecyclerView that onCreate configures
     * later, so it must run after setContentView and before the grid setup.
     */
    private void setToolbar() {
        iv_back = findViewById(R.id.iv_back);

        iv_more_apps = findViewById(R.id.iv_more_apps);
        iv_more_apps.setOnClickListener(new MoreAppsClickListener());

        rv_setWallpaper = findViewById(R.id.rv_setWallpaper);


        iv_back.setOnClickListener(new BackClickListener());
    }

    /**
     * Acts only when Share.is_more_apps is set. An exception from startActivity, such as no
     * activity handling the intent, is caught and logged.
     */
    class MoreAppsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (Share.is_more_apps) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(""));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the same routing as onBackPressed.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (appPrefs.getBackActivity().equals("MainMenu_Activity")) {
                finish();
                startActivity(new Intent(SelectPhoneActivity.this, MainMenu_Activity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                finish();
                startActivity(new Intent(SelectPhoneActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }
    }

    private void intViewAction() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {

    }


    /**
     * Loads the Android folder. onPreExecute shows the blocking dialog on the UI thread,
     * doInBackground decodes every image off it, and onPostExecute dismisses the dialog and
     * installs a new adapter whose listener records the choice.
     */
    public class Ashyn_Load_Android extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        ArrayList<PhoneModel> list = new ArrayList<>(); // filled here and shown once loaded; the list on screen is not touched meanwhile

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(SelectPhoneActivity.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // The file names are opened in the order listed and paired with cell_names by the
                // same index.
                imgPath = assetManager.list("Android");
                list.clear();

                for (int i = 0; i < imgPath.length; i++) {
                    InputStream stream = assetManager.open("Android/" + imgPath[i]);
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    // The stream is closed right after decoding; the full-size bitmap goes into
                    // the model.
                    stream.close();
                    String cell_name = cell_names[i];
                    PhoneModel wallPaperModel = new PhoneModel();
                    wallPaperModel.setBitmap(bitmap);
                    wallPaperModel.setName(cell_name);
                    list.add(wallPaperModel);
                }
                Log.e("imgPath.length", "->" + list.size());
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the UI thread after doInBackground returns, including after a caught
            // failure.
            pd.dismiss();

            // A new adapter is built for every load, so the grid's contents are replaced, not
            // merged with the other tab's items.
            adapter = new SetImagesLayoutsAdapter(SelectPhoneActivity.this, list);
            rv_setWallpaper.setAdapter(adapter);

            adapter.setEventListener(new AndroidItemListener());
        }

        class AndroidItemListener implements SetImagesLayoutsAdapter.EventListener {
            @Override
            public void onDeleteMember(int pos) {

            }

            /**
             * pos is the grid position, which matches the asset index and the cell_names index.
             * Example: tapping the second item stores "1" as InCall_Layout_ID and blanks
             * InCall_Layout_ID_Samsung, so only one of the two keys holds a choice.
             */
            @Override
            public void onItemViewClicked(int pos) {

                Toast.makeText(SelectPhoneActivity.this, getResources().getString(R.string.set_theme), Toast.LENGTH_SHORT).show();
                String p = String.valueOf(pos);

                SharedPrefs.save(SelectPhoneActivity.this, Share.InCall_Layout_ID_Samsung, "");
                SharedPrefs.save(SelectPhoneActivity.this, Share.InCall_Layout_ID, p);


                // Returns to the stored back target without the slide animation the back handlers
                // use.
                if (appPrefs.getBackActivity().equals("MainMenu_Activity")) {
                    finish();
                    startActivity(new Intent(SelectPhoneActivity.this, MainMenu_Activity.class));
                } else {
                    startActivity(new Intent(SelectPhoneActivity.this, MainActivity.class));
                    finish();
                }
            }
        }
    }


    /**
     * Same flow as Ashyn_Load_Android, reading the Samsung folder and pairing files with
     * cell_names_Samsung.
     */
    public class Ashyn_Load_Samsung extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        ArrayList<PhoneModel> list = new ArrayList<>(); // filled here and shown once loaded; the list on screen is not touched meanwhile

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(SelectPhoneActivity.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                imgPath = assetManager.list("Samsung");
                list.clear();

                for (int i = 0; i < imgPath.length; i++) {
                    InputStream stream = assetManager.open("Samsung/" + imgPath[i]);
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    String cell_name = cell_names_Samsung[i];
                    Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 200, 200, false);
                    PhoneModel wallPaperModel = new PhoneModel();
                    wallPaperModel.setBitmap(bitmap);
                    wallPaperModel.setName(cell_name);
                    list.add(wallPaperModel);
                }
                Log.e("imgPath.length", "->" + list.size());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            pd.dismiss();
            adapter = new SetImagesLayoutsAdapter(SelectPhoneActivity.this, list);
            rv_setWallpaper.setAdapter(adapter);

            adapter.setEventListener(new SamsungItemListener());
        }

        class SamsungItemListener implements SetImagesLayoutsAdapter.EventListener {
            @Override
            public void onDeleteMember(int pos) {

            }

            @Override
            public void onItemViewClicked(int pos) {

                Toast.makeText(SelectPhoneActivity.this, getResources().getString(R.string.set_theme), Toast.LENGTH_SHORT).show();
                // Mirrors the Android listener: the Samsung key gets the position and
                // InCall_Layout_ID is blanked.
                SharedPrefs.save(SelectPhoneActivity.this, Share.InCall_Layout_ID_Samsung, String.valueOf(pos));
                SharedPrefs.save(SelectPhoneActivity.this, Share.InCall_Layout_ID, "");

                // Uses the same target rule as the Android listener, written as one conditional.
                startActivity(new Intent(SelectPhoneActivity.this, appPrefs.getBackActivity().equals("MainMenu_Activity") ? MainMenu_Activity.class : MainActivity.class));
                finish();
            }
        }


    }

}
