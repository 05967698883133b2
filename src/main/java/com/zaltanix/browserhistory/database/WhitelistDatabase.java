/*
 * Keeps each whitelist as a one-column table of domains in whitelist.db. open must be called
 * before any read or write, because every query goes through the field that open sets. The tables
 * have no unique rule, so adding a domain twice stores two rows, and contains still answers true.
 */
package com.zaltanix.browserhistory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad and cookie whitelists, a table each. Lists come newest first, the order in which the
 * screens show them.
 */
public class WhitelistDatabase extends SQLiteOpenHelper {

    public static final String TABLE_AD = "ad_whitelist";
    public static final String TABLE_COOKIE = "cookie_whitelist";
    private static final String DOMAIN = "domain";

    /**
     * Null until open is called, so a query made before open throws NullPointerException.
     */
    private SQLiteDatabase database;

    public WhitelistDatabase(Context context) {
        super(context, "whitelist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are made together when the file is first created at version 1.
        db.execSQL("CREATE TABLE " + TABLE_AD + " (" + DOMAIN + " TEXT NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_COOKIE + " (" + DOMAIN + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open(boolean writable) {
        // Passing false can still give back a writable database, since SQLiteOpenHelper does so
        // when it can.
        database = writable ? getWritableDatabase() : getReadableDatabase();
    }

    public List<String> getAdWhitelist() {
        return getDomains(TABLE_AD);
    }

    public List<String> getCookieWhitelist() {
        return getDomains(TABLE_COOKIE);
    }

    public boolean containsAdDomain(String domain) {
        return contains(TABLE_AD, domain);
    }

    public boolean containsCookieDomain(String domain) {
        return contains(TABLE_COOKIE, domain);
    }

    public void add(String table, String domain) {
        ContentValues values = new ContentValues();
        values.put(DOMAIN, domain);
        database.insert(table, null, values);
    }

    public void clear(String table) {
        database.delete(table, null, null);
    }

    private List<String> getDomains(String table) {
        List<String> domains = new ArrayList<>();
        // Ordering by rowid descending puts the most recently inserted domain first.
        Cursor cursor = database.query(table, new String[]{DOMAIN}, null, null, null, null, "rowid DESC");
        while (cursor.moveToNext()) {
            domains.add(cursor.getString(0));
        }
        cursor.close();
        return domains;
    }

    private boolean contains(String table, String domain) {
        // An exact match with a bound argument, so case and any trailing dot must match the stored
        // text; moveToFirst is true when at least one row matches.
        Cursor cursor = database.query(table, new String[]{DOMAIN}, DOMAIN + " = ?", new String[]{domain},
                null, null, null);
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }
}
