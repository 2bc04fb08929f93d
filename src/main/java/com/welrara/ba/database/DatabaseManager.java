/*
 * Routes all SQL access through one lazily created singleton that owns a DatabaseHelper and the
 * current SQLiteDatabase handle. The calls must come in order: init creates the helper for awo.db,
 * then openDatabase. Until openDatabase has run, database is null and query, insert, delete and
 * update do nothing. Each of those synchronized methods reopens a closed handle, runs its
 * statement in a transaction and then closes the handle, so the next call reopens it.
 */
package com.welrara.ba.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welrara.ba.config.AppConfig;
import com.welrara.ba.codec.ErrorManager;

public final class DatabaseManager {
	/**
	 * Null until openDatabase runs. It is closed at the end of most operations but never set back
	 * to null, which is what lets the isOpen checks reopen it.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper helper;
	private static DatabaseManager instance = null;
	private ErrorManager logger;

	private DatabaseManager() {
	}

	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	/**
	 * Guarded against a null or already closed handle, so it can be called after any operation.
	 */
	private void closeDatabase() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	// Returns the cursor (left open) when it has rows; otherwise closes it and returns null.
	public final synchronized Cursor query(String sql, String arg) {
		Cursor cursor = null;
		// A handle closed by the previous operation is reopened through the helper; a null handle
		// is not, so openDatabase must already have run once.
		if (database != null && !database.isOpen()) {
			Log.e("DBManager==", "数据库关==true ,调用 DBManager.getInstance().getDB();获得DB");
			getInstance().openDatabase();
		}
		if (database != null) {
			try {
				// Queries also run in a transaction; setTransactionSuccessful followed by
				// endTransaction in finally commits it.
				database.beginTransaction();
				if (ErrorManager.isEmpty(arg)) {
					cursor = database.rawQuery(sql, null);
				} else {
					cursor = database.rawQuery(sql, new String[] { arg });
				}
				// A cursor with at least one row comes back already on its first row.
				// endTransaction in finally still runs, but the database is left open on this path
				// and the caller must close the cursor.
				if (cursor.moveToFirst()) {
					database.setTransactionSuccessful();
					return cursor;
				}
				if (cursor != null) {

					cursor.close();
					cursor = null;
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e("DB update", "" + e.toString());
				if (logger == null) {
					logger = new ErrorManager();
				}
				logger.reportError(AppConfig.context, e.toString());
			} finally {
				database.endTransaction();
			}
			// Reached after an empty result or a caught exception, and both cases end with null.
			getInstance().closeDatabase();
		}
		return null;

	}

	/**
	 * Creates the helper only once, so a second call with another context keeps the first helper.
	 * It must run before openDatabase, which dereferences helper.
	 */
	public final void init(Context mContext) {
		if (helper == null) {
			helper = new DatabaseHelper(mContext, "awo.db", null,
					2);
		}
	}

	// False when no database is open or the statement failed.
	public final synchronized boolean insert(String sql, Object... bindArgs) {
		if (database != null && !database.isOpen()) {
			Log.e("DBManager==", "数据库关==true ,调用 DBManager.getInstance().getDB();获得DB");
			getInstance().openDatabase();
		}
		if (database != null) {
			try {
				database.beginTransaction();
				database.execSQL(sql, bindArgs);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e("DB insert", "" + e.toString());
				if (logger == null) {
					logger = new ErrorManager();
				}
				logger.reportError(AppConfig.context, e.toString());
				// Returning here skips closeDatabase, so after a failed insert the handle stays
				// open until a later operation closes it.
				return false;
			} finally {
				database.endTransaction();
			}
			getInstance().closeDatabase();
			return true;
		}
		return false;
	}

	/**
	 * The first call triggers the helper's onCreate or onUpgrade. getReadableDatabase normally
	 * returns a writable handle and falls back to read-only only when the storage cannot be
	 * written.
	 */
	public final void openDatabase() {
		database = helper.getReadableDatabase();
	}

	public final synchronized void delete(String sql) {
		if (database != null && !database.isOpen()) {
			Log.e("DBManager==", "数据库关==true ,调用 DBManager.getInstance().getDB();获得DB");
			getInstance().openDatabase();
		}
		if (database != null) {
			try {
				database.beginTransaction();
				database.execSQL(sql);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e("DB delete", "" + e.toString());
				// Unlike insert and update, a failure here goes to the caller and the handle is
				// not closed.
				throw e;
			} finally {
				database.endTransaction();
			}
			getInstance().closeDatabase();
		}
	}

	/**
	 * Same flow as insert, but the caller gets no success result; on failure the error is reported
	 * and the handle is still closed.
	 */
	public final synchronized void update(String sql, Object... bindArgs) {
		if (database != null && !database.isOpen()) {
			Log.e("DBManager==", "数据库关==true ,调用 DBManager.getInstance().getDB();获得DB");
			getInstance().openDatabase();
		}
		if (database != null) {
			try {
				database.beginTransaction();
				database.execSQL(sql, bindArgs);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e("DB update", "" + e.toString());
				if (logger == null) {
					logger = new ErrorManager();
				}
				logger.reportError(AppConfig.context, e.toString());
			} finally {
				database.endTransaction();
			}
			getInstance().closeDatabase();
		}
	}
}
