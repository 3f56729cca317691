package com.zallenia.fakegfvideocall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.Activity.DefaultActivity;
import com.zallenia.fakegfvideocall.Activity.MainMenu_Activity;
import com.zallenia.fakegfvideocall.BestVideoCallAdvice.AppConstant;
import com.zallenia.fakegfvideocall.BestVideoCallAdvice.ItemData;
import com.zallenia.fakegfvideocall.BestVideoCallAdvice.ItemDataSubCat1;
import com.zallenia.fakegfvideocall.BestVideoCallAdvice.LandingActivity;
import com.zallenia.fakegfvideocall.BestVideoCallAdvice.SubCatActivity;
import com.zallenia.fakegfvideocall.CallTips.CallTips_Activity;
import com.zallenia.fakegfvideocall.CallTips.pp1Activity;
import com.zallenia.fakegfvideocall.CallTips.ppinfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdviceTipsTest {

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent clickRow(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(activity);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static SubCatActivity openArticle(int article) {
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // home asks for the permissions first
        home.findViewById(R.id.btn_video_call_advice).performClick();
        com.zallenia.fakegfvideocall.BestVideoCallAdvice.MainActivity list =
                open(com.zallenia.fakegfvideocall.BestVideoCallAdvice.MainActivity.class, next(home));
        return open(SubCatActivity.class, clickRow(list, R.id.listviewMain, article));
    }

    @Test
    public void articlesOpenWithTheirSectionsPagesAndShare() throws Exception {
        for (int article = 0; article < 2; article++) {
            ItemData data = AppConstant.Data_List[article];
            ItemDataSubCat1[] sections = AppConstant.biggerArray[article];
            SubCatActivity sub = openArticle(article);
            assertEquals("Post by: " + data.auth, text(sub, R.id.AuthName));
            assertEquals(data.sumMainDesc, text(sub, R.id.subcat_intro));
            ListView listView = (ListView) sub.findViewById(R.id.listviewSubCat);
            assertEquals(sections.length, listView.getAdapter().getCount() - 2);

            for (int section : new int[]{0, sections.length - 1}) {
                View row = listView.getAdapter().getView(section + 1, null, listView);
                assertEquals(sections[section].titleSubCat1, ((TextView) row.findViewById(R.id.txtMyTextSubCat)).getText().toString());
                assertEquals(sections[section].sumDes1, ((TextView) row.findViewById(R.id.txtSumDesSubCat)).getText().toString());

                LandingActivity landing = open(LandingActivity.class, clickRow(sub, R.id.listviewSubCat, section + 1));
                String page = "cat" + (article + 1) + "/appLanding" + (section + 1) + "/index.html";
                WebView web = (WebView) landing.findViewById(R.id.webViewContent);
                assertEquals("file:///android_asset/" + page, shadowOf(web).getLastLoadedUrl());
                InputStream in = landing.getAssets().open(page);
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(sections[section].titleSubCat1));
                assertEquals("By " + data.auth, text(landing, R.id.author_name1));

                landing.findViewById(R.id.btnShareLanding).performClick();
                Intent share = next(landing).getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(data.link, share.getStringExtra(Intent.EXTRA_TEXT));

                landing.onBackPressed();
                SubCatActivity back = open(SubCatActivity.class, next(landing));
                assertEquals("Post by: " + data.auth, text(back, R.id.AuthName));
            }
        }
    }

    @Test
    public void visitSiteAndShareNeedInternet() {
        SubCatActivity sub = openArticle(0);
        sub.findViewById(R.id.btn_footervisitsite).performClick();
        Intent visit = next(sub);
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals(AppConstant.Data_List[0].link, visit.getDataString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int button : new int[]{R.id.btn_footervisitsite, R.id.btnShareSubLink}) {
            sub.findViewById(button).performClick();
            assertNull(next(sub));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("You don't have internet connection. Please connect to the internet and try again",
                    shadowOf(dialog).getMessage().toString());
            dialog.dismiss();
        }
    }

    @Test
    public void callTipsTilesOpenTheirScreensAndEveryTip() {
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        home.findViewById(R.id.btn_main_menu).performClick();
        MainMenu_Activity menu = open(MainMenu_Activity.class, next(home));
        menu.findViewById(R.id.btn_call_tips).performClick();
        CallTips_Activity tips = open(CallTips_Activity.class, next(menu));

        int[] tiles = {R.id.Img_CallSexyVideo, R.id.Img_VideoChatStrime};
        Class<?>[] screens = {com.zallenia.fakegfvideocall.VideoCallAdvice.ImproveVideoCalls.DetailActivity.class,
                com.zallenia.fakegfvideocall.VideoCallAdvice.VideoCallAdvice.DetailActivity.class};
        int[] counts = {10, 6};
        for (int t = 0; t < tiles.length; t++) {
            for (int tip = 0; tip <= counts[t]; tip++) {
                tips.findViewById(tiles[t]).performClick();
                Intent intent = next(tips);
                assertEquals(screens[t].getName(), intent.getComponent().getClassName());
                assertEquals(String.valueOf(tip % counts[t]), intent.getStringExtra("pos"));
            }
        }

        tips.findViewById(R.id.Img_InsideLiveChat).performClick();
        pp1Activity pp1 = open(pp1Activity.class, next(tips));
        pp1.findViewById(R.id.backbutton1).performClick();
        assertTrue(pp1.isFinishing());

        tips.findViewById(R.id.Img_LiveGirlChat).performClick();
        assertTrue(tips.isFinishing());
        ppinfoActivity info = open(ppinfoActivity.class, next(tips));
        info.findViewById(R.id.backbuttoninfo).performClick();
        assertEquals(CallTips_Activity.class.getName(), next(info).getComponent().getClassName());
    }

    @Test
    public void tipScreensShowTheChosenTipAndAdsFallBack() {
        Class<?>[] screens = {com.zallenia.fakegfvideocall.VideoCallAdvice.ImproveVideoCalls.DetailActivity.class,
                com.zallenia.fakegfvideocall.VideoCallAdvice.VideoCallAdvice.DetailActivity.class};
        int[] counts = {10, 6};
        String[] firstTips = {"FaceTime provides a fast", "Overhead lighting"};
        for (int s = 0; s < screens.length; s++) {
            Set<String> shown = new HashSet<>();
            for (int pos = 0; pos < counts[s]; pos++) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), screens[s]).putExtra("pos", "" + pos);
                Activity detail = Robolectric.buildActivity(screens[s].asSubclass(Activity.class), intent).setup().get();
                shadowOf(detail.getMainLooper()).idle();
                String tip = text(detail, R.id.text2);
                if (pos == 0) {
                    assertTrue(tip.startsWith(firstTips[s]));
                }
                shown.add(tip);
                assertEquals(0, ((ViewGroup) detail.findViewById(R.id.BannerContainer)).getChildCount());
                assertNotNull(detail.findViewById(R.id.adViewContainer));
            }
            assertEquals(counts[s], shown.size());
        }
    }
}
