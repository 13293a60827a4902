/*
 * Opens the ORMLite-managed SQLite file bimawen_stores.db at schema version 1. Creating the
 * database only writes a log line, and an upgrade logs and then reruns onCreate.
 */
package com.meldelin.kernel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper
{

	private final static String DATABASE_NAME = "bimawen_stores.db";
	/**
	 * ORMLite passes this to SQLiteOpenHelper, which accepts only versions of at least 1, so the
	 * first version is 1.
	 */
	private final static int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context)
	{
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	Log.i("DatabaseHelper", "db_version:" + DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) 
    {
       	Log.i("DatabaseHelper", "create tables...");
    }

	
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) 
    {
    	Log.i("DatabaseHelper", "upgrade tables...");
    	// Upgrading replays creation, so whatever onCreate builds is the whole upgrade path;
    	// existing tables are not dropped first.
    	onCreate(db, connectionSource);	
    }
   
    @Override
    public void close()
    {
    	super.close();
    }

}
