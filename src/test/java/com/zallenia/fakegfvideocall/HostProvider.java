package com.zallenia.fakegfvideocall;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

// The phone's contacts and call log as a test sets them up
public class HostProvider extends ContentProvider {

    static List<Object[]> phones = new ArrayList<>();   // {name, number}
    static List<Object[]> calls = new ArrayList<>();    // {number, type, date millis, duration}
    static int phoneQueries;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        if (path.startsWith("/calls")) {
            return rows(new String[]{"number", "type", "date", "duration"}, calls);
        } else if (path.startsWith("/data/phones")) {
            phoneQueries++;
            return rows(new String[]{"display_name", "data1"}, phones);
        } else if (path.endsWith("/entities")) {
            return rows(new String[]{"raw_contact_id", "data1", "mimetype", "photo_uri"},
                    row(1, phones.get(0)[1], ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, null));
        } else if (path.startsWith("/contacts/")) {
            return rows(new String[]{"_id", "display_name", "has_phone_number", "photo_uri"}, row(7, phones.get(0)[0], 1, null));
        }
        return new MatrixCursor(new String[]{"_id", "display_name"});
    }

    private static List<Object[]> row(Object... values) {
        List<Object[]> list = new ArrayList<>();
        list.add(values);
        return list;
    }

    private static Cursor rows(String[] columns, List<Object[]> rows) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
