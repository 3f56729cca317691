package com.zallenia.fakegfvideocall.Share;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Share {

    // Preference keys of the fake call
    public static String Name = "Name";
    public static String Number_Suggested = "Number_Suggested";
    public static String Image_pos = "Image_pos";
    public static String Suggested_items_called = "Suggested_items_called";
    public static String Pic_From = "Pic_From";
    public static String private_mode = "private_mode";
    public static String call_time = "call_time";
    public static String InCall_name = "InCall_name";
    public static String InCall_number = "InCall_number";
    public static String InCall_duration = "InCall_duration";
    public static String InCall_hangUpAfter = "InCall_hangUpAfter";
    public static String InCall_fakeCallID = "InCall_fakeCallID";
    public static String InCall_Layout_ID = "InCall_Layout_ID";
    public static String InCall_Layout_ID_Samsung = "InCall_Layout_ID_Samsung";

    // Preference keys of the fake message
    public static String message_name = "message_name";
    public static String message_message = "message_message";
    public static String message_number = "message_number";
    public static String message_time = "message_time";
    public static String message_image = "message_image";

    // TinyDB keys of the contact list
    public static String key_contact = "key_contact";
    public static String key_mdataaarya = "key_mdataaarya";
    public static String key_pdtitle = "key_pdtitle";

    public static int screenHeight, screenWidth;
    public static Bitmap iv_photo;
    public static boolean DELETE = false;
    public static boolean is_more_apps = false;
    public static boolean isContactActivity = false;
    public static String default_msg_package = "";
    public static Uri SEND_IMAGE;

    // Saves the picture under FAKECALL_IMAGE and returns its file name; throws if it cannot be written
    public static String createDirectoryAndSaveFile(Bitmap imageToSave) throws IOException {
        File directory = new File(Environment.getExternalStorageDirectory(), "FAKECALL_IMAGE");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String fileName = "image_" + new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date()) + ".jpg";
        File file = new File(directory, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("Share", "createDirectoryAndSaveFile: " + e.getMessage());
            throw new IOException(e);
        }
        return fileName;
    }
}
