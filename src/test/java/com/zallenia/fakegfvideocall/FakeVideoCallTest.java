package com.zallenia.fakegfvideocall;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zallenia.fakegfvideocall.Activity.CallAssistance;
import com.zallenia.fakegfvideocall.Activity.DefaultActivity;
import com.zallenia.fakegfvideocall.FackVideoCall.DatabaseHandler;
import com.zallenia.fakegfvideocall.FackVideoCall.EditActivity;
import com.zallenia.fakegfvideocall.FackVideoCall.MainActivity;
import com.zallenia.fakegfvideocall.FackVideoCall.Seconds_Activity;
import com.zallenia.fakegfvideocall.FackVideoCall.StartActivity;
import com.zallenia.fakegfvideocall.exit.services.AppModel;
import com.zallenia.fakegfvideocall.exit.services.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FakeVideoCallTest.Gallery.class)
public class FakeVideoCallTest {

    /** Decodes the picked image as the device does (Robolectric's own answer is a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    /** The media store: answers the file path lookup of a picked video; it knows no video under id 0 and no path for id 0. */
    public static class Media extends HostProvider {
        static File dir;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            int id = Integer.parseInt(args != null ? args[0] : uri.getLastPathSegment());
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            if (id >= 0) {
                cursor.addRow(new Object[]{id == 0 ? null : new File(dir, "video" + id).getPath()});
            }
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        Media.dir = Files.createTempDirectory("media").toFile();
        Robolectric.setupContentProvider(Media.class, "media");
        Common.commonAllAppsArrayList.clear();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Home → Fake Video Call. */
    static StartActivity openStart() {
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // home asks for the permissions first
        home.findViewById(R.id.btn_fake_video_call).performClick();
        return Robolectric.buildActivity(StartActivity.class, next(home)).setup().get();
    }

    /** Home → Fake Video Call → Start, with the permissions granted. */
    static MainActivity openList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        StartActivity start = openStart();
        start.findViewById(R.id.btn_gallery).performClick();
        return Robolectric.buildActivity(MainActivity.class, next(start)).setup().get();
    }

    EditActivity openEdit(MainActivity list, int position) {
        ListView callers = (ListView) list.findViewById(R.id.caller_list);
        callers.performItemClick(null, position, 0);
        return Robolectric.buildActivity(EditActivity.class, next(list)).setup().get();
    }

    /** Picks a one-colour photo from the gallery. */
    void pickPhoto(EditActivity edit, int id, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        pickPhoto(edit, id, photo);
    }

    void pickPhoto(EditActivity edit, int id, Bitmap photo) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        shadowOf(edit.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        edit.findViewById(R.id.editImage).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Picks a video; returns its content. */
    byte[] pickVideo(EditActivity edit, int id) throws Exception {
        byte[] content = ("video of caller " + id).getBytes();
        Files.write(new File(Media.dir, "video" + id).toPath(), content);
        pickVideo(edit, Uri.parse("content://com.android.providers.media.documents/document/video%3A" + id));
        return content;
    }

    void pickVideo(EditActivity edit, Uri uri) {
        edit.findViewById(R.id.editVideo).performClick();
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static int centre(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    static int photoColour(byte[] photo) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static ContentValues row(Activity activity, int position) {
        ContentValues row = new ContentValues();
        DatabaseHandler db = new DatabaseHandler(activity);
        try (Cursor cursor = db.getAllCallers()) {
            cursor.moveToPosition(position);
            DatabaseUtils.cursorRowToContentValues(cursor, row);
        }
        db.close();
        return row;
    }

    @Test
    public void startAsksForPermissionsThenOpensTheListAndItsLinksOpenThePlayStore() {
        Common.commonAllAppsArrayList.add(new AppModel("Prank Caller", "com.zallenia.prankcaller", null, null));
        StartActivity start = openStart();
        assertEquals(View.VISIBLE, start.findViewById(R.id.card_view).getVisibility());
        assertEquals(1, ((RecyclerView) start.findViewById(R.id.AllApps_recycler_view)).getAdapter().getItemCount());

        start.findViewById(R.id.btn_gallery).performClick();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(start).getLastRequestedPermission().requestedPermissions));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(start).getAction());
        assertFalse(start.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        start.findViewById(R.id.btn_gallery).performClick();
        assertEquals(MainActivity.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());

        start = openStart();
        start.findViewById(R.id.btn_camera).performClick();
        assertEquals("market://search?q=pub:Zallenia", next(start).getDataString());
        start.findViewById(R.id.img_Ad2).performClick();
        assertEquals("market://details?id=com.example.livevideocalladvice", next(start).getDataString());
        start.onBackPressed();
        assertEquals(CallAssistance.class.getName(), next(start).getComponent().getClassName());
    }

    @Test
    public void withoutThePlayStoreMoreAppsSaysSoAndEmptyCardsWaitForTheList() {
        StartActivity start = openStart();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start.findViewById(R.id.btn_camera).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        start.findViewById(R.id.img_Ad2).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        shadowOf(start.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, start.findViewById(R.id.card_view_trending).getVisibility());
        Common.commonAllAppsArrayList.add(new AppModel("Prank Caller", "com.zallenia.prankcaller", null, null));
        shadowOf(start.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, start.findViewById(R.id.card_view_trending).getVisibility());
        assertEquals(1, ((RecyclerView) start.findViewById(R.id.TrendingAllApps_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void listShowsTheCallersAndATapOpensEditWithTheCaller() {
        MainActivity list = openList();
        ListView callers = (ListView) list.findViewById(R.id.caller_list);
        assertTrue(callers.getAdapter().getCount() >= 2);
        callers.performItemClick(null, 1, 0);
        Intent edit = next(list);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        ContentValues row = row(list, 1);
        assertEquals(row.getAsString("name"), edit.getStringExtra("name"));
        assertEquals(row.getAsString("number"), edit.getStringExtra("number"));
        assertEquals(row.getAsString("video_path"), edit.getStringExtra("videoPath"));
        assertArrayEquals(row.getAsByteArray("photo"), edit.getByteArrayExtra("path"));
        assertEquals(1, edit.getIntExtra("position", -1));
    }

    @Test
    public void editKeepsNamePhotoAndCopiedVideoThenOpensSeconds() throws Exception {
        EditActivity edit = openEdit(openList(), 0);
        type(edit, R.id.editNameEdit, "Anna");
        type(edit, R.id.editNumberEdit, "5550101");
        pickPhoto(edit, 1, Color.RED);
        byte[] video = pickVideo(edit, 1);
        edit.findViewById(R.id.done).performClick();

        ContentValues row = row(edit, 0);
        assertEquals("Anna", row.getAsString("name"));
        assertEquals("5550101", row.getAsString("number"));
        assertEquals(Color.RED, photoColour(row.getAsByteArray("photo")));
        File copy = new File(row.getAsString("video_path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Fake Video Call").getPath(), copy.getParent());
        assertArrayEquals(video, Files.readAllBytes(copy.toPath()));

        Intent seconds = next(edit);
        assertEquals(Seconds_Activity.class.getName(), seconds.getComponent().getClassName());
        assertEquals("Anna", seconds.getStringExtra("name"));
        assertEquals(copy.getPath(), seconds.getStringExtra("videoPath"));
        assertEquals(Color.RED, photoColour(seconds.getByteArrayExtra("path")));
    }

    @Test
    public void aFullSizeCameraPhotoIsSavedSmallEnoughForTheIntentAndTheList() throws Exception {
        EditActivity edit = openEdit(openList(), 0);
        int[] pixels = new int[1600 * 1200];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt();
        }
        pickPhoto(edit, 2, Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888));
        edit.findViewById(R.id.done).performClick();
        byte[] photo = next(edit).getByteArrayExtra("path");
        assertTrue(photo.length < 1024 * 1024); // a binder transaction's limit
        assertArrayEquals(photo, row(edit, 0).getAsByteArray("photo"));
    }

    @Test
    public void aPickedVideoReplacesTheCallersVideoOnlyWhenSaved() throws Exception {
        File old = new File(Media.dir, "old.mp4");
        Files.write(old.toPath(), "the caller's video".getBytes());
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().execSQL("UPDATE callers SET video_path = ? WHERE _id = 1", new Object[]{old.getPath()});
        db.close();

        EditActivity edit = openEdit(openList(), 0);
        pickVideo(edit, 2);
        edit.findViewById(R.id.back).performClick();
        assertEquals(old.getPath(), row(edit, 0).getAsString("video_path"));
        assertTrue(old.exists());

        edit = openEdit(openList(), 0);
        byte[] video = pickVideo(edit, 3);
        edit.findViewById(R.id.done).performClick();
        assertFalse(old.exists());
        assertArrayEquals(video, Files.readAllBytes(new File(row(edit, 0).getAsString("video_path")).toPath()));
    }

    @Test
    public void aVideoByItsMediaUriIsCopiedAndOneWithoutAFileKeepsTheCallersVideo() throws Exception {
        EditActivity edit = openEdit(openList(), 0);
        String old = edit.getIntent().getStringExtra("videoPath");
        for (int id : new int[]{-1, 0, 7}) { // unknown to the media store, no path, its file gone
            pickVideo(edit, Uri.parse("content://com.android.providers.media.documents/document/video%3A" + id));
            assertEquals(" Video not updated!", ShadowToast.getTextOfLatestToast());
        }
        edit.findViewById(R.id.done).performClick();
        assertEquals(old, row(edit, 0).getAsString("video_path"));

        byte[] video = "video of caller 5".getBytes();
        Files.write(new File(Media.dir, "video5").toPath(), video);
        pickVideo(edit, Uri.parse("content://media/external/video/media/5"));
        edit.findViewById(R.id.done).performClick();
        assertArrayEquals(video, Files.readAllBytes(new File(row(edit, 0).getAsString("video_path")).toPath()));
    }

    @Test
    public void doneWithAMissingNameOrNumberShowsTheErrorAndKeepsTheRow() {
        EditActivity edit = openEdit(openList(), 0);
        type(edit, R.id.editNameEdit, "");
        edit.findViewById(R.id.done).performClick();
        assertEquals("Please Add Name!", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.editNameEdit, "Anna");
        type(edit, R.id.editNumberEdit, "");
        edit.findViewById(R.id.done).performClick();
        assertEquals("Please Add Number!", ShadowToast.getTextOfLatestToast());
        assertNull(next(edit));
        ContentValues row = row(edit, 0);
        assertEquals(edit.getIntent().getStringExtra("name"), row.getAsString("name"));
    }

    @Test
    public void eachCallerRingsAfterThePickedSecondsAndPlaysItsVideo() throws Exception {
        String[] names = {"Anna", "Bella"};
        int[] colours = {Color.RED, Color.BLUE};
        int[] choices = {R.id.rb_10, R.id.rb_5};
        int[] seconds = {10, 5};
        for (int i = 0; i < 2; i++) {
            MainActivity list = openList();
            EditActivity edit = openEdit(list, i);
            type(edit, R.id.editNameEdit, names[i]);
            type(edit, R.id.editNumberEdit, "555010" + i);
            pickPhoto(edit, 10 + i, colours[i]);
            pickVideo(edit, 10 + i);
            edit.findViewById(R.id.done).performClick();
            Seconds_Activity call = Robolectric.buildActivity(Seconds_Activity.class, next(edit)).setup().get();

            call.findViewById(choices[i]).performClick();
            call.findViewById(R.id.btn_set_call).performClick();
            View incoming = call.findViewById(R.id.layout_incoming);
            shadowOf(call.getMainLooper()).idleFor(Duration.ofSeconds(seconds[i] - 1));
            assertEquals(View.GONE, incoming.getVisibility());
            shadowOf(call.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, incoming.getVisibility());
            assertEquals(names[i], ((TextView) call.findViewById(R.id.tv_caller_name)).getText().toString());
            assertEquals("555010" + i, ((TextView) call.findViewById(R.id.tv_caller_number)).getText().toString());
            assertEquals(colours[i], centre((ImageView) call.findViewById(R.id.iv_caller_photo)));

            call.findViewById(R.id.iv_answer).performClick();
            ShadowVideoView video = shadowOf((VideoView) call.findViewById(R.id.video_view));
            ContentValues row = row(call, i);
            assertEquals(row.getAsString("video_path"), video.getVideoPath());
            assertTrue(new File(video.getVideoPath()).exists());
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
            call.findViewById(R.id.iv_end_call).performClick();
            assertTrue(call.isFinishing());
        }
    }

    @Test
    public void decliningTheIncomingCallClosesTheScreen() {
        EditActivity edit = openEdit(openList(), 2);
        edit.findViewById(R.id.done).performClick();
        Seconds_Activity call = Robolectric.buildActivity(Seconds_Activity.class, next(edit)).setup().get();
        call.findViewById(R.id.btn_set_call).performClick();
        shadowOf(call.getMainLooper()).idleFor(Duration.ofSeconds(5));
        call.findViewById(R.id.iv_decline).performClick();
        assertTrue(call.isFinishing());
    }
}
