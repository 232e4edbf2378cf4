/*
 * A single-table SQLite store of binary blobs, keyed by an integer id and carrying a unique name.
 * The DatabaseHelper creates the table on first use and drops and recreates it on upgrade. open()
 * must succeed before inserts, lookups or Reset, because they all use the handle it stores. If
 * opening fails, the database file is deleted and opened once more. destroy closes that handle,
 * and close closes the helper.
 */
package com.lorsarel.news.netcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAssetsCache 
{
    /**
     * An inner class, so instances are built through a DBAssetsCache instance, for example
     * cache.new AssetEntry(id, bytes, name).
     */
    public class AssetEntry
    {
    	public int assetID;
    	public byte [] blob;
    	public String name;
    	
    	public AssetEntry(int sAssetID, byte [] sBlob, String sName)
    	{
    		assetID = sAssetID;
    		blob = sBlob;
    		name = sName;
    	}
    }
    
    // main database parameters
    
    public static final int DB_REVISION	= 1;
    
    public static final String KEY_ASSET_ID = "asset_id";
    public static final String KEY_ASSET_BLOB = "asset_blob";
    public static final String KEY_ASSET_NAME = "asset_name";
    
    private static final String ASSET_DATABASE_NAME = "AOB_DBAssetsCache_GP";
    private static final String ASSET_TABLE = "assets_cache";
    
    private static final int DATABASE_VERSION = 1;

    /**
     * The id is an integer primary key and the name is unique, so inserting a repeated id or name
     * fails.
     */
    private static final String CREATE_ASSETS_TABLE =
        "create table "+ASSET_TABLE+" ("
        		+KEY_ASSET_ID+" integer primary key unique, "
        		+KEY_ASSET_BLOB+" blob not null, "
                +KEY_ASSET_NAME+" text not null unique"
                + ");";

    private final Context m_Context; 

    private DatabaseHelper m_DBHelper;
    private SQLiteDatabase m_DB;

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context) 
        {
            super(context, ASSET_DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) 
        {
            db.execSQL(CREATE_ASSETS_TABLE);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) 
        {
       		// Dropping and recreating the table discards every cached asset.
       		db.execSQL("DROP TABLE IF EXISTS " + ASSET_TABLE);
            onCreate(db);
        }
    }    

    public DBAssetsCache(final Context ctx) 
    {
        m_Context = ctx;
        m_DBHelper = new DatabaseHelper(m_Context);
    }
    
    // drop and recreate database and tables
    public void Reset()
    {
    	// Reuses the upgrade path to empty the table; it uses the handle from open(), so open()
    	// must have returned non-null first.
    	m_DBHelper.onUpgrade(m_DB, DATABASE_VERSION, DATABASE_VERSION);
    }
    
    
    public DBAssetsCache open() 
    {
    	try
    	{
    		m_DB = m_DBHelper.getWritableDatabase();
    	}
    	catch(final Exception e)
    	{
    		// Try to reset it
    		try
    		{
    			// The second attempt starts from a fresh file. If it also fails, null is returned,
    			// so callers must check the result of open().
    			m_Context.deleteDatabase(ASSET_DATABASE_NAME);
    			m_DB = m_DBHelper.getWritableDatabase();
    		}
    		catch(final Exception ex)
    		{
   				ex.printStackTrace();
   				return null;
    		}
    	}
    	
        return this;
    }

    public void close()
    {
        // Closes the database the helper opened; m_DB still holds the closed handle afterwards.
        m_DBHelper.close();
    }
    
    public boolean createAssetEntry(AssetEntry asset)
    {
    	boolean isCreated = false;
    	
    	ContentValues cv = new ContentValues();    
       	
    	cv.put(KEY_ASSET_ID, asset.assetID);
    	cv.put(KEY_ASSET_BLOB, asset.blob);
    	cv.put(KEY_ASSET_NAME, asset.name);

        try
        {
        	// SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, such
        	// as a duplicate id or name, so both that path and an exception leave the result
        	// false.
        	long rowID = m_DB.insert(ASSET_TABLE, null, cv);
        	if(-1 != rowID)
        		isCreated = true;
        }
    	catch(final Exception ex)
    	{
    		ex.printStackTrace();
    	}

    	return isCreated;
    }
    

    public AssetEntry getAssetEntryFromDB(final int assetID) 
    {    	
    	Cursor cur = null;
    	
    	try
    	{
    		// Because the id is the primary key, at most one row matches.
    		cur = m_DB.query(true, ASSET_TABLE,
    				new String[] { KEY_ASSET_ID, KEY_ASSET_BLOB, KEY_ASSET_NAME},
    				KEY_ASSET_ID + " = '" + assetID+"'", null, null, null, null, null);
        
        	if(null== cur)
        		return null;   
    	}
    	catch(final Exception ex)
    	{
    		ex.printStackTrace();
    		return null;
    	}
    	
    	AssetEntry entry = null;
        
    	// With no matching row, the cursor is closed and null is returned, the same result as a
    	// failed query.
    	if (cur.moveToFirst()) 
    	{
    		int    dAssetID = cur.getInt(cur.getColumnIndex(KEY_ASSET_ID));
    		byte[] blob = cur.getBlob(cur.getColumnIndex(KEY_ASSET_BLOB));
    		String name = cur.getString(cur.getColumnIndex(KEY_ASSET_NAME));
    		
            cur.close();
    		
    		entry = new AssetEntry(dAssetID, blob, name);
    	}  
    	else 
    	{
            cur.close();
    	}
    
    	return entry;
    }
    
    final public void destroy()
    {
    	// A second call does nothing, since the handle is cleared below.
    	if(null!=m_DB)
    	{
    		try
    		{
    			m_DB.close();
    		}
    		catch(Exception ex)
    		{
    			ex.printStackTrace();
    		}
     		
    		m_DB = null;
    	}
    }
}
