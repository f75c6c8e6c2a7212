/*
 * Keeps favorites in one SQLite table: an auto-numbered id, a required title, an optional
 * Java-serialized object and an integer category. open must run before any query or write, because
 * each of those methods uses the db field it sets. Objects become bytes on insert and turn back
 * into objects through the static deserialize, which reads the bytes of the obj column.
 */
package com.draralia.free_quotes.navigation.favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draralia.free_quotes.util.ErrorLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Favorites: a title, an optional serialized object and a category. isAbsent looks a favorite up
 * by its title and category.
 */
public class FavoritesDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "favorites";
    private SQLiteDatabase db;

    public FavoritesDatabase(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, obj BLOB, cat INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public boolean isAbsent(String title, Serializable obj, int cat) {
        // Counts the matching rows; a title saved under category 2 is still absent for category 3.
        return DatabaseUtils.queryNumEntries(db, TABLE, "title = ? AND cat = ?", new String[]{title, String.valueOf(cat)}) == 0;
    }

    public long insert(String title, Serializable obj, int cat) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("obj", serialize(obj));
        values.put("cat", cat);
        // Returns the new row id, or -1 when SQLite rejects the row.
        return db.insert(TABLE, null, values);
    }

    public void delete(String title) {
        // Removes every row with that title, whatever its category.
        db.delete(TABLE, "title = ?", new String[]{title});
    }

    public void delete(long id) {
        db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void clear() {
        db.delete(TABLE, null, null);
    }

    public Cursor getAll() {
        // Returns only id and title, oldest first; the caller owns the cursor and closes it.
        return db.query(TABLE, new String[]{"_id", "title"}, null, null, null, null, "_id");
    }

    /** The cursor is on the row. */
    public Cursor getById(long id) {
        Cursor cursor = db.query(TABLE, new String[]{"_id", "title", "obj", "cat"}, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
        // With no matching row, moveToFirst fails and the cursor stays empty.
        cursor.moveToFirst();
        return cursor;
    }

    private static byte[] serialize(Serializable obj) {
        if (obj == null) {
            // A null object is stored as SQL NULL.
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        } catch (IOException e) {
            // A value that cannot be written, such as one holding a non-serializable field,
            // surfaces as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return bytes.toByteArray();
    }

    public static Serializable deserialize(byte[] data) {
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            ErrorLogger.log(e);
            // Unreadable bytes, or bytes naming a class that is not present, give null after
            // logging.
            return null;
        }
    }
}
