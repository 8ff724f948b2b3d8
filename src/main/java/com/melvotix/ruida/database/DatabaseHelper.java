/*
 * Prepares the app's SQLite database by copying a packaged asset file into the app's database
 * directory, and opens it through SQLiteOpenHelper. The tables come only from that copy, because
 * onCreate and onUpgrade do nothing, so initFromAssets must run before any query through the
 * helper needs the tables. initFromAssets probes the file with checkDatabase and calls
 * copyDatabaseFromAssets only when the probe fails.
 */
package com.melvotix.ruida.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvotix.ruida.assetstools.AssetsManager;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper{
	/**
	 * Passes a null CursorFactory, so the platform's default cursors are used.
	 */
	public DatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}
	public DatabaseHelper(Context context, String name){
		super(context, name, null, 1);
	}
	/**
	 * Left empty because the tables arrive with the copied asset; a file the helper creates itself
	 * stays without tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Returns true when the database already opens or the asset copy succeeds, and false for a
	 * null context or a failed copy. A file that already opens is kept, not replaced.
	 */
	public static boolean initFromAssets(Context context){
		boolean result=false;
		if(context!=null){
			boolean databaseExist=checkDatabase(context);
			if(!databaseExist){
				if(databaseExist){
					//database is exist,remove it
					removeDatabase(context);
				}

				result=copyDatabaseFromAssets(context);
				if(!result){
					return result;
				}
			}
			result=true;
		}
		return result;
	}
	
	public static boolean copyDatabaseFromAssets(Context context){
		boolean result=false;
		if(context==null){
			return result;
		}
		
		try{
			// Takes the parent of the path the platform gives for RuidaAcs.db, so that directory
			// can be created when missing.
			String databasePath = context.getDatabasePath("RuidaAcs.db").getParent();
			
			File dir = new File(databasePath);
			if(!dir.exists()){
				dir.mkdirs();
			}
			File dbf=new File(databasePath+"/"+ "RuidaAcs.db");
			if(dbf.exists()){
				dbf.delete();
			}
			
			// Creates and closes an empty database file at the target path before the asset copy
			// writes to that path.
			SQLiteDatabase.openOrCreateDatabase(dbf,null).close();
			//copy database from assets
			String srcFile="RuidaAcs.db";
			String desFile=databasePath + "/" + "RuidaAcs.db";
			AssetsManager am=new AssetsManager(context);
			// The result is the boolean from copyFileTo; any exception above leaves it false.
			result=am.copyFileTo(srcFile,desFile,true);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	private static boolean checkDatabase(Context context){
		boolean result=false;
		if(context==null){
			return result;
		}
		
		try{
			String databasePath = context.getDatabasePath("RuidaAcs.db").getParent();
			SQLiteDatabase db=null;
			// Opening without CREATE_IF_NECESSARY throws when the file is absent or cannot be
			// opened, which lands in the catch and yields false.
			db=SQLiteDatabase.openDatabase(databasePath + "/" + "RuidaAcs.db", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			if(db!=null){
				try{
					db.close();
				}catch(Exception e){
					e.printStackTrace();
				}
				result=true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	private static boolean removeDatabase(Context context){
		boolean result=false;
		if(context==null){
			return result;
		}
		
		try{
			String databasePath = context.getDatabasePath("RuidaAcs.db").getParent();
			
			File dbf=new File(databasePath+"/"+ "RuidaAcs.db");
			if(dbf.exists()){
				dbf.delete();
			}
			result=true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
}
