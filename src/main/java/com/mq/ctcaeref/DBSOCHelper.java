/*
 * Wraps a prebuilt SQLite database that ships as an app asset and runs every query against it.
 * createDataBase copies the asset into the app's database folder when no readable file is there
 * yet, and openDataBase then opens it read-write into myDataBase, which every query and update
 * method reads. Callers must therefore call createDataBase, then openDataBase, then the queries,
 * then close. SOC and sub-term lists come back as SOCListContent id and title pairs, and a full
 * sub-term row comes back as an AETContent. onCreate and onUpgrade do nothing, so the whole schema
 * comes from the asset file.
 */
package com.mq.ctcaeref;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBSOCHelper extends SQLiteOpenHelper {

	/**
	 * Column names used in the tb_ctcae_soc queries and in the id match of tb_ctcae_soc_sub
	 * updates.
	 */
	private static final String SOC_KEY_ID = "id";
	private static final String SOC_KEY_NAME = "description";	
	
	/**
	 * Raising this number reaches onUpgrade, which does nothing, so a file copied earlier stays as
	 * it is.
	 */
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "ctcaeref";
	private final String DB_PATH;
	
	/**
	 * Set only by openDataBase; every query method reads it, so calling any of them first throws a
	 * NullPointerException.
	 */
	private SQLiteDatabase myDataBase; 
 
	private Context mContext;
 
    public DBSOCHelper(Context context) {
    	super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
        // The folder where the host keeps this app's databases, so getReadableDatabase creates
        // the very file that copyDataBase overwrites.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }	
	
	/**
	 * Copies the asset only when checkDataBase cannot open a file at DB_PATH + DB_NAME; an
	 * existing file is never overwritten.
	 */
	public void createDataBase() throws IOException{
		boolean dbExist = checkDataBase();
		if(dbExist){
		}else{
    		// Makes the helper create an empty database file, and with it the databases folder, so
    		// that copyDataBase has a place to write its output.
    		this.getReadableDatabase();
        	try {
    			copyDataBase();
    		} catch (IOException e) {
        		// The IOException is rethrown as an Error, so a caller's catch of IOException does
        		// not catch a failed copy.
        		throw new Error("Error copying database");
        	}
    	}
	}
	
	/**
	 * Treats a successful read-only open as proof that the file exists; any SQLiteException counts
	 * as missing, and the test handle is closed at once.
	 */
	private boolean checkDataBase(){
		SQLiteDatabase checkDB = null;
		try{
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}catch(SQLiteException e){
			// database does't exist yet.
		}
		if(checkDB != null){
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}
	
	/**
	 * Streams the asset with the same name as the database over the file at DB_PATH + DB_NAME in
	 * 1024-byte chunks; for example, a 2500-byte asset is written as 1024, 1024 and 452 bytes, and
	 * read returns -1 at the end, which stops the loop.
	 */
	private void copyDataBase() throws IOException{
		//Open your local db as the input stream
		InputStream myInput = mContext.getAssets().open(DB_NAME);
		//Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;
		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}
		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}
	
	/**
	 * Opens read-write because updateSOCSUBPro and the other update methods write through this
	 * same handle.
	 */
	public void openDataBase() throws SQLException{
		//Open the database
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	/**
	 * Closes the handle from openDataBase and then, through super.close, the one the helper opened
	 * in createDataBase.
	 */
	@Override
    public synchronized void close() {
		if(myDataBase != null)
			myDataBase.close();
		super.close();
	}

	/**
	 * Left empty because the tables already exist in the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		return;
	}

    // SOCを追加
    public void addSOC(SOCListContent socContent) {
    	// Writes only the description column, leaving the id to the table.
    	SQLiteDatabase db = myDataBase;

        ContentValues values = new ContentValues();
        values.put(SOC_KEY_NAME, socContent.getSOCTitle());

        db.insert(TABLE_SOC, null, values);
        // This closes the shared handle, so openDataBase has to run again before this helper can
        // be used further.
        db.close();
    }

    // SOCを取得
    public SOCListContent getSOC(int id) {

    	SQLiteDatabase db = myDataBase;

        // The projection puts id at index 0 and description at index 1, which the reads below rely
        // on.
        Cursor cursor = db.query(TABLE_SOC, new String[] { SOC_KEY_ID, SOC_KEY_NAME },
                SOC_KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();

        SOCListContent soc = new SOCListContent();
        // When no row has this id, the cursor is empty and getString(0) throws.
        soc.setId(Integer.parseInt(cursor.getString(0)));
        soc.setSOCTitle(cursor.getString(1));
        cursor.close();
        return soc;
    }

    // SOC（複数）を取得
    public List<SOCListContent> getAllSOC() {
        List<SOCListContent> socList = new ArrayList<SOCListContent>();

        // SELECT * relies on the table's column order, id first and then description, for the
        // reads at indexes 0 and 1.
        String selectQuery = "SELECT  * FROM " + TABLE_SOC;

        SQLiteDatabase db = myDataBase;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // The do/while reads the first row before moving, so an empty table skips the loop and
        // returns an empty list.
        if (cursor.moveToFirst()) {
            do {
            	SOCListContent soc = new SOCListContent();
                soc.setId(Integer.parseInt(cursor.getString(0)));
                soc.setSOCTitle(cursor.getString(1));
                socList.add(soc);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return socList;
    }

    // All update
    public int updateSOC(SOCListContent soc) {
    	
    	// Returns the number of rows whose id matched, which is 0 when there is no such id.
    	SQLiteDatabase db = myDataBase;

        ContentValues values = new ContentValues();
        values.put(SOC_KEY_NAME, soc.getSOCTitle());

        // updating row
        return db.update(TABLE_SOC, values, SOC_KEY_ID + " = ?",
                new String[] { String.valueOf(soc.getId()) });
    }

    // Delete
    public void deleteSOC(SOCListContent soc) {
    	
    	SQLiteDatabase db = myDataBase;
        db.delete(TABLE_SOC, SOC_KEY_ID + " = ?",
                new String[] { String.valueOf(soc.getId()) });
        // This also closes the shared handle, as addSOC does.
        db.close();
    }

    // SOCの列の数
    public int getSOCCount() {
        // Counts by fetching every row and asking the cursor for its size.
        String countQuery = "SELECT  * FROM " + TABLE_SOC;
        SQLiteDatabase db = myDataBase;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    
	/**
	 * Static constants, so they are already set before any method uses them, even though they are
	 * declared below those methods.
	 */
	private static final String TABLE_SOC = "tb_ctcae_soc";	
	private static final String TABLE_SOC_SUB = "tb_ctcae_soc_sub";
	
    
    public List<SOCListContent> getAllSOCSUB (long id) {
        List<SOCListContent> socList = new ArrayList<SOCListContent>();

        // The id is a long, so the text concatenated into the query is always a plain number; the
        // rows are sorted by description, A to Z.
        String selectQuery = "SELECT " + " id,description FROM " + TABLE_SOC_SUB + " WHERE soc_id=" + String.valueOf(id) + " ORDER BY description ASC";
        SQLiteDatabase db = myDataBase;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
            	SOCListContent soc = new SOCListContent();
                soc.setId(Integer.parseInt(cursor.getString(0)));
                soc.setSOCTitle(cursor.getString(1));
                socList.add(soc);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return socList;
    }
    
    public List<SOCListContent> searchSOCSUB (String keyword) {
        List<SOCListContent> socList = new ArrayList<SOCListContent>();

        
        // Matches the keyword against the term, the five grade texts and the definition, and
        // returns each matching row once, sorted by description.
        String selectQuery = "SELECT " + " id,description FROM " + TABLE_SOC_SUB + 
        		" WHERE  description LIKE ?" + " OR G1Description LIKE ?" + " OR G2Description LIKE ?" + " OR G3Description LIKE ?" + " OR G4Description LIKE ?" + " OR G5Description LIKE ?" + " OR definition LIKE ?" + " ORDER BY description ASC";
        // keyword is bound as a parameter, not concatenated into the SQL
        String partial = "%" + keyword + "%";
        // The seven arguments bind in order to the seven placeholders: description, G1 to G5, then
        // definition. Each matches the keyword anywhere in its column.
        String[] selectionArgs = new String[] { partial, partial, partial, partial, partial, partial, partial };
        SQLiteDatabase db = myDataBase;
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
            	SOCListContent soc = new SOCListContent();
                soc.setId(Integer.parseInt(cursor.getString(0)));
                soc.setSOCTitle(cursor.getString(1));
                socList.add(soc);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return socList;
    }    
    
    public List<SOCListContent> getMySOCSUB () {
        List<SOCListContent> socList = new ArrayList<SOCListContent>();

        // Returns only the rows whose pro flag is 1, that is, the terms the user has bookmarked
        // through updateSOCSUBPro(id, 1).
        String selectQuery = "SELECT " + " id,description FROM " + TABLE_SOC_SUB + " WHERE pro=1 ORDER BY description ASC";
        SQLiteDatabase db = myDataBase;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
            	SOCListContent soc = new SOCListContent();
                soc.setId(Integer.parseInt(cursor.getString(0)));
                soc.setSOCTitle(cursor.getString(1));
                socList.add(soc);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return socList;
    }    
    

    
    /**
     * Reads one full sub-term row by column position: 0 id, 1 soc_id, 2 description, 3 to 7 the
     * grade texts, 8 definition, 9 pro, 10 code and 11 the SOC name.
     */
    public AETContent getAEContent(long id) {

    	SQLiteDatabase db = myDataBase;

    	String selectQuery = "SELECT " + " * FROM " + TABLE_SOC_SUB + " WHERE id=" + String.valueOf(id);
        Cursor cursor = db.rawQuery(selectQuery, null);    	

        // With no row for this id, the cursor is empty and the first getString below throws.
        if (cursor != null)
            cursor.moveToFirst();

        AETContent aec = new AETContent();
        aec.setId(Long.parseLong(cursor.getString(0)));
        aec.setSocId(Long.parseLong(cursor.getString(1)));
        aec.setDescription(cursor.getString(2));
        aec.setG1Description(cursor.getString(3));
        aec.setG2Description(cursor.getString(4));
        aec.setG3Description(cursor.getString(5));
        aec.setG4Description(cursor.getString(6));
        aec.setG5Description(cursor.getString(7));
        aec.setDefinition(cursor.getString(8));
        // The pro column is read as text and parsed, so a null value there throws
        // NumberFormatException.
        aec.setPro(Integer.parseInt(cursor.getString(9)));
        aec.setSOC(cursor.getString(11));
        // The code is parsed to an int here and turned back into text by setCode.
        aec.setCode(Integer.parseInt(cursor.getString(10)));
        cursor.close();

        return aec;
    }
    
    /**
     * Sets the bookmark flag of one sub-term row and returns the number of rows that changed.
     */
    public int updateSOCSUBPro(long id, int pro) {
    	
    	SQLiteDatabase db = myDataBase;

        ContentValues values = new ContentValues();
        values.put("pro", String.valueOf(pro));

        // updating row
        return db.update(TABLE_SOC_SUB, values, SOC_KEY_ID + " = ?", new String[] { String.valueOf(id) });
    }    
    
    /**
     * Reads only the pro column of one row; an unknown id leaves the cursor empty and getString
     * throws.
     */
    public int getSOCSUBPro(long id) {

    	SQLiteDatabase db = myDataBase;

        Cursor cursor = db.query(TABLE_SOC_SUB, new String[] { "pro" },
                SOC_KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();

        int pro = Integer.parseInt(cursor.getString(0));
        cursor.close();
        return pro;
        
    }    
    
    
    
}
