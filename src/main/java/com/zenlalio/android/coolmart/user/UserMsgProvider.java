package com.zenlalio.android.coolmart.user;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The user messages (UserMsgContract.CONTENT_URI): the user_msg table of user.db. Changes are told to
 * the observers of CONTENT_URI.
 */
public class UserMsgProvider extends ContentProvider {

    private static final int USER_MSG = 1;
    private static final int USER_MSG_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(UserMsgContract.CONTENT_URI.getAuthority(), "user_msg", USER_MSG);
        MATCHER.addURI(UserMsgContract.CONTENT_URI.getAuthority(), "user_msg/#", USER_MSG_ID);
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /** The selection, narrowed to one row for user_msg/<id>. */
    private String where(Uri uri, String selection) {
        switch (MATCHER.match(uri)) {
            case USER_MSG:
                return selection;
            case USER_MSG_ID:
                String byId = "_id=" + ContentUris.parseId(uri);
                return selection == null ? byId : byId + " AND (" + selection + ")";
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query("user_msg", projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), UserMsgContract.CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == USER_MSG_ID ? "vnd.android.cursor.item/user_msg" : "vnd.android.cursor.dir/user_msg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != USER_MSG) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        long id = helper.getWritableDatabase().insert("user_msg", null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(UserMsgContract.CONTENT_URI, null);
        return ContentUris.withAppendedId(UserMsgContract.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete("user_msg", where(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(UserMsgContract.CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.update("user_msg", values, where(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(UserMsgContract.CONTENT_URI, null);
        }
        return count;
    }
}
