/*
 * A single-table SQLite cache of news rows, with the same open, retry-by-delete and destroy
 * lifecycle as the asset cache; open() must succeed before any other call that uses the handle.
 * Single rows are inserted with createNewsEntry and read back with getNewsEntryFromDB.
 * getCurrentNewsLine returns every stored row as a NewsItem, and removeOldItems deletes rows by
 * the ids of a list of those items. The table has no key or uniqueness constraint, so the same
 * news id can be stored more than once.
 */
package com.lorsarel.news.netcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBNewsCache 
{
    /**
     * An inner class, so instances are built through a DBNewsCache instance.
     */
    public class NewsEntry
    {
    	public int    newsID;		// news ID
    	public int    revision;		// news revision
    	public String imageSrc;		// image URI 
    	public String newsUrl;		// news URL
    	public String textDsc;		// news short description
    	public int	  priority;		// news priority
    	
    	public NewsEntry(int sNewsID, int sRevision, String sImageSrc, String sNewsUrl, String sTextDsc, int sPriority)
    	{
    		newsID    = sNewsID;
    		revision  = sRevision;
    		imageSrc  = sImageSrc;
    		newsUrl   = sNewsUrl;
    		textDsc   = sTextDsc;
    		priority  = sPriority;
       	}
    }
    
    // main database parameters
    
    public static final int DB_REVISION	= 1;
    
    public static final String KEY_NEWS_ID		= "news_id";
    public static final String KEY_REVISION		= "revision";
    public static final String KEY_IMAGE_SRC 	= "image_src";
    public static final String KEY_NEWS_URL		= "news_url";
    public static final String KEY_TEXT_DSC		= "text_dsc";
    public static final String KEY_PRIORITY		= "priority";
    
    private static final String DATABASE_NAME = "AOB_DBNewsCache_GP";
    private static final String NEWS_TABLE = "news";
    
    private static final int DATABASE_VERSION = 1;

    /**
     * Every column is not null, so an entry with a null image, URL or description fails to insert.
     */
    private static final String CREATE_ASSETS_TABLE =
        "create table "+NEWS_TABLE+" ("
        		+KEY_NEWS_ID+" integer not null, "
        		+KEY_REVISION+" integer not null, "
                +KEY_IMAGE_SRC+" text not null, "
        		+KEY_TEXT_DSC+" text not null, "
        		+KEY_NEWS_URL+" text not null, "
        		+KEY_PRIORITY+" integer not null"
        		+ ");";

    private final Context m_Context; 

    private DatabaseHelper m_DBHelper;
    private SQLiteDatabase m_DB;

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context) 
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) 
        {
            db.execSQL(CREATE_ASSETS_TABLE);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) 
        {
       		// Recreating the table drops all cached news rows.
       		db.execSQL("DROP TABLE IF EXISTS " + NEWS_TABLE);
            onCreate(db);
        }
    }    

    public DBNewsCache(final Context ctx) 
    {
        m_Context = ctx;
        m_DBHelper = new DatabaseHelper(m_Context);
    }
    
    // drop and recreate database and tables
    public void Reset()
    {
    	// Uses the handle stored by open(), so open() must have returned non-null first.
    	m_DBHelper.onUpgrade(m_DB, DATABASE_VERSION, DATABASE_VERSION);
    }
    
    public DBNewsCache open() 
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
    			// After deleting the file, one more open is attempted; null is returned if that
    			// fails too.
    			m_Context.deleteDatabase(DATABASE_NAME);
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
        m_DBHelper.close();
    }
    
    public boolean createNewsEntry(NewsEntry entry)
    {
    	boolean isCreated = false;
    	
    	ContentValues cv = new ContentValues();    
       	
    	cv.put(KEY_NEWS_ID,   entry.newsID);
    	cv.put(KEY_REVISION,  entry.revision);
    	cv.put(KEY_IMAGE_SRC, entry.imageSrc);
    	cv.put(KEY_TEXT_DSC,  entry.textDsc);
    	cv.put(KEY_NEWS_URL,  entry.newsUrl);
    	cv.put(KEY_PRIORITY,  entry.priority);

        try
        {
        	// A failed insert returns -1 or throws, and either way the result stays false.
        	long rowID = m_DB.insert(NEWS_TABLE, null, cv);
        	if(-1 != rowID)
        		isCreated = true;
        }
    	catch(final Exception ex)
    	{
    		ex.printStackTrace();
    	}

    	return isCreated;
    }
    
    public NewsEntry getNewsEntryFromDB(final int newsID) 
    {    	
    	Cursor cur = null;
    	
    	try
    	{
    		// Several rows can share a news id, and only the first one returned is read into the
    		// entry.
    		cur = m_DB.query(true, NEWS_TABLE,
    				new String[] { KEY_NEWS_ID, KEY_REVISION, KEY_IMAGE_SRC, KEY_TEXT_DSC, KEY_NEWS_URL, KEY_PRIORITY},
    				KEY_NEWS_ID + " = '" + newsID+"'", null, null, null, null, null);
        
        	if(null== cur)
        		return null;        		
    	}
    	catch(final Exception ex)
    	{
    		ex.printStackTrace();
    		return null;
    	}
    	
    	NewsEntry entry = null;
        
    	if (cur.moveToFirst()) 
    	{
    		int    dNewsID  = cur.getInt(cur.getColumnIndex(KEY_NEWS_ID));
    		// Despite its name, this variable holds the revision column.
    		int    dProductID = cur.getInt(cur.getColumnIndex(KEY_REVISION));
    		String sImageSrc = cur.getString(cur.getColumnIndex(KEY_IMAGE_SRC));
    		String sTextDsc = cur.getString(cur.getColumnIndex(KEY_TEXT_DSC));
    		String sNewsUrl = cur.getString(cur.getColumnIndex(KEY_NEWS_URL));
    		int    dPriority = cur.getInt(cur.getColumnIndex(KEY_PRIORITY));		
    		
            cur.close();
    		
    		entry = new NewsEntry(dNewsID, dProductID, sImageSrc, sNewsUrl, sTextDsc, dPriority);
    	}  
    	else 
    	{
            cur.close();
    	}
    
    	return entry;
    }    
    
    public ArrayList<NewsItem> getCurrentNewsLine()
    {
    	ArrayList<NewsItem> res = new ArrayList<NewsItem>();
    	
    	// Only four columns are read, leaving out image and priority. There is no ORDER BY, so
    	// rows come back in whatever order SQLite returns them.
    	String query = "SELECT news_id,revision,news_url,text_dsc FROM " + NEWS_TABLE;
    	Cursor cur = null;
    	
    	try
    	{
    		cur = m_DB.rawQuery(query, null);
    		// A failed query returns null, while an empty table returns an empty list, so callers
    		// can tell the two apart.
    		if(null==cur)
    			return null;
    	}
    	catch(final Exception ex)
    	{
    		ex.printStackTrace();
    		return null;
    	}
    	
    	if(cur.moveToFirst())
    	{
    		// Column indexes are looked up once, before the loop, and reused for each row.
    		int id1 = cur.getColumnIndex(KEY_NEWS_ID);
    		int id2 = cur.getColumnIndex(KEY_REVISION);
    		int id3 = cur.getColumnIndex(KEY_NEWS_URL);
    		int id4 = cur.getColumnIndex(KEY_TEXT_DSC);

    		int newsID;
    		int revision;
    		String uri;
    		String description;
    		
    		do
    		{
    			newsID      = cur.getInt(id1);
    			revision    = cur.getInt(id2);
    			uri         = cur.getString(id3);
    			description = cur.getString(id4);

    			res.add(new NewsItem(newsID, revision, uri, description));
    		}
    		while(cur.moveToNext());
    	}

		cur.close();
		
		return res;
    }

    public void removeOldItems(ArrayList<NewsItem> itemsList)
    {
    	// More than 30 items drops and recreates the whole table, which also removes rows whose
    	// ids are not in the list.
    	if(itemsList.size() > 30)
    	{
        	Reset();
    	}
    	else
    	{
        	boolean hasEntries = false;
        	
        	String query = "DELETE FROM " + NEWS_TABLE +" WHERE ";
        	
        	// For ids 5 and 7 this builds "DELETE FROM news WHERE news_id ='5'  OR news_id ='7' ".
        	// Every row with those ids is deleted, whatever its revision.
        	for(int i=0; i<itemsList.size();i++)
        	{
        		if(hasEntries)
        			query +=" OR ";
        		else
        			hasEntries = true;
        		
        		NewsItem item = itemsList.get(i);
        		query += KEY_NEWS_ID + " ='"+ item.Id + "' ";
        	}
        	
        	// An empty list leaves hasEntries false, so no statement is run.
        	if(hasEntries)
        	{
        		try
        		{
            		m_DB.execSQL(query);
        		}
            	catch(final Exception ex)
            	{
            		ex.printStackTrace();
            	}
        	}
    	}
    }
    
    final public void destroy()
    {
    	// Clearing the handle makes a second call do nothing.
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
