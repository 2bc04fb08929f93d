/*
 * Defines the SQLite schema for locally queued event records and moves it between versions.
 * onCreate builds eight record tables (start, register, role, login, level, logout, pay, event),
 * with every column stored as VARCHAR text. It also builds a one-row updatestatus table that holds
 * a flag per record table plus a time value. onUpgrade handles only the step from version 1 to 2,
 * by adding a version column to three tables. A SQLException during creation is logged and passed
 * to ErrorManager together with the application context held in AppConfig.
 */
package com.welrara.ba.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welrara.ba.config.AppConfig;
import com.welrara.ba.codec.ErrorManager;

/**
 * SQLiteOpenHelper calls onCreate when the database file does not exist yet, and onUpgrade when
 * the stored version is lower than the one given to super. Both run from inside
 * getReadableDatabase or getWritableDatabase.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Set only when table creation fails; otherwise it stays null.
	 */
	private ErrorManager logger;

	// Always opens schema version 2 without a cursor factory.
	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// Only context and name are forwarded, so a caller's version argument, such as 1 or 3, has
		// no effect.
		super(context, name, null, 2);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// All statements share one try block, so a failing statement skips every statement after
		// it. Because the exception is caught here, onCreate still returns normally and the
		// database is recorded as version 2.
		try {
			Log.i("DBToolsHelper", "create Database table Start------------->");
			String sql = "CREATE TABLE start (flag VARCHAR(50),time VARCHAR(50), channel VARCHAR(50), version VARCHAR(50), model VARCHAR(50), system VARCHAR(50), size VARCHAR(50), net VARCHAR(50), site VARCHAR(50), media VARCHAR(50), idfa VARCHAR(50), appid VARCHAR(50), device_type_id VARCHAR(50))";
			db.execSQL(sql);
			Log.i("DBToolsHelper", "create Database table Register------------->");
			sql = "CREATE TABLE register (flag VARCHAR(50),time VARCHAR(50), channel VARCHAR(50), version VARCHAR(50), nick VARCHAR(100), platformAccount VARCHAR(50), model VARCHAR(50), system VARCHAR(50), size VARCHAR(50), net VARCHAR(50), site VARCHAR(50), media VARCHAR(50), idfa VARCHAR(50), appid VARCHAR(50), operator VARCHAR(50), device_type_id VARCHAR(50))";
			db.execSQL(sql);
			Log.i("DBToolsHelper", "create Database table Role------------->");
			sql = "CREATE TABLE role (flag VARCHAR(50),time VARCHAR(50), channel VARCHAR(50), version VARCHAR(50), role VARCHAR(100), account VARCHAR(50), model VARCHAR(50), system VARCHAR(50), size VARCHAR(50), net VARCHAR(50), site VARCHAR(50), media VARCHAR(50), idfa VARCHAR(50), platformAccount VARCHAR(50), appid VARCHAR(50), operator VARCHAR(50), serverid VARCHAR(50), servername VARCHAR(100), device_type_id VARCHAR(50))";
			db.execSQL(sql);
			Log.i("DBToolsHelper", "create Database table Login------------->");
			sql = "CREATE TABLE login (flag VARCHAR(50),time VARCHAR(50), channel VARCHAR(50), version VARCHAR(50), account VARCHAR(50), model VARCHAR(50), serverid VARCHAR(50), system VARCHAR(50), net VARCHAR(50), site VARCHAR(50), media VARCHAR(50), idfa VARCHAR(50), appid VARCHAR(50), device_type_id VARCHAR(50))";
			db.execSQL(sql);
			Log.i("DBToolsHelper", "create Database table Level------------->");
			sql = "CREATE TABLE level (flag VARCHAR(50),time VARCHAR(50), channel VARCHAR(50), version VARCHAR(50), account VARCHAR(50), site VARCHAR(50), serverid VARCHAR(50), media VARCHAR(50), level VARCHAR(50), appid VARCHAR(50), device_type_id VARCHAR(50))";
			db.execSQL(sql);
			Log.i("DBToolsHelper", "create Database table Finish------------->");
			sql = "CREATE TABLE logout (flag VARCHAR(50),time VARCHAR(50), channel VARCHAR(50), version VARCHAR(50), serverid VARCHAR(50), account VARCHAR(50), site VARCHAR(50), media VARCHAR(50), online VARCHAR(50), appid VARCHAR(50), device_type_id VARCHAR(50))";
			db.execSQL(sql);
			Log.i("DBToolsHelper", "create Database table Pay------------->");
			sql = "CREATE TABLE pay (flag VARCHAR(50),createDate VARCHAR(50),time VARCHAR(50), channel VARCHAR(50), version VARCHAR(50), money VARCHAR(50), gold VARCHAR(50), serverid VARCHAR(50), goods VARCHAR(50), goodsid VARCHAR(50), account VARCHAR(50), orderid VARCHAR(50), currency VARCHAR(50), site VARCHAR(50), media VARCHAR(50), level VARCHAR(50), appid VARCHAR(50), device_type_id VARCHAR(50), roledate VARCHAR(50))";
			db.execSQL(sql);
			Log.i("DBToolsHelper", "create Database table Event------------->");
			sql = "CREATE TABLE event (flag VARCHAR(50),time VARCHAR(50), event VARCHAR(50),appid VARCHAR(50), version VARCHAR(50),device_type_id VARCHAR(50))";
			db.execSQL(sql);
			Log.i("DBToolsHelper", "create Database table Updatestatus------------->");
			// Holds a single row, inserted below, with one column named after each record table
			// and a time column.
			sql = "CREATE TABLE updatestatus (start VARCHAR(50), register VARCHAR(50),role VARCHAR(50),login VARCHAR(50),level VARCHAR(50),pay VARCHAR(50),logout VARCHAR(50),event VARCHAR(50),time VARCHAR(50))";
			db.execSQL(sql);
			Log.i("DBToolsHelper", "init Database table Updatestatus data------------->");
			// Seeds that row with '0' for every table flag and '5' for time, so later UPDATEs on
			// updatestatus have a row to change.
			sql = "INSERT INTO updatestatus(start,register,role,login,level,pay,logout,event,time) VALUES ('0','0','0','0','0','0','0','0','5')";
			db.execSQL(sql);
		} catch (SQLException err) {
			Log.e("DBToolsHelper", "创建数据库出问题！" + err.getMessage());
			// A new ErrorManager is made for each failure, and reportError gets the static
			// AppConfig.context rather than the helper's own context.
			logger = new ErrorManager();
			logger.reportError(AppConfig.context, err.toString());
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("DBToolsHelper", "update Database------------->");
		// Only the exact pair 1→2 runs, so any other pair, such as 1→3, leaves the schema as it
		// was. These statements are not inside a try, so a SQLException here goes back to the code
		// that opened the database.
		if(oldVersion == 1 && newVersion == 2){
			String sql = "ALTER TABLE logout ADD COLUMN version VARCHAR(50);";
			db.execSQL(sql);
			sql = "ALTER TABLE pay ADD COLUMN version VARCHAR(50);";
			db.execSQL(sql);
			sql = "ALTER TABLE event ADD COLUMN version VARCHAR(50);";
			db.execSQL(sql);
		}
		
	}
}
