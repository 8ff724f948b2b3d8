/*
 * Reads and writes device records (id, IP, alias) in TB_Device through the inherited helper. Every
 * method opens its own database handle and closes it, along with any cursor, in a finally block,
 * so calls share no open connection. Errors are printed and turned into a null, false or silent
 * result rather than thrown. updateDeviceInfo is the public write entry: it routes to the
 * protected insert or update helper after an existence check.
 */
package com.melvotix.ruida.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvotix.ruida.datadefines.DeviceInfo;

import telderex.datatypehelper.DataTypeHelper;

import java.util.ArrayList;

public class DbDevice extends DbBase {
	public DbDevice(Context context) {
		super(context);
	}
	/**
	 * Returns an empty list when the table has no rows but null when anything fails, so callers
	 * must tell the two apart.
	 */
	public ArrayList<DeviceInfo> getDeviceList(){
		ArrayList<DeviceInfo> result=new ArrayList<DeviceInfo>();
		SQLiteDatabase db= null;
    	Cursor cursor=null;
    	String sql="SELECT FD_Device_ID,FD_Device_Ip,FD_Device_Alias FROM TB_Device";
    	String[] params={};
    	try{
    		db=this.helper.getReadableDatabase();
    		cursor=db.rawQuery(sql, params);
    		DeviceInfo deviceInfo=null;
    		// Columns are looked up by name; a missing column throws, and the whole call then
    		// returns null.
    		while(cursor.moveToNext()){
    			deviceInfo=new DeviceInfo();
    			deviceInfo.setId(cursor.getLong(cursor.getColumnIndexOrThrow("FD_Device_ID")));
    			deviceInfo.setIp(cursor.getString(cursor.getColumnIndexOrThrow("FD_Device_Ip")));
    			deviceInfo.setAlias(cursor.getString(cursor.getColumnIndexOrThrow("FD_Device_Alias")));
    			result.add(deviceInfo);
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    		result=null;
    	}finally{
    		if(cursor!=null){
    			cursor.close();
    			cursor=null;
    		}
    		if(db!=null){
    			db.close();
    			db=null;
    		}
    	}
    	return result;
	}
	public DeviceInfo getDeviceInfo(long deviceId){
		DeviceInfo result = null;
		// Non-positive ids are rejected before any query, returning null just as a missing row
		// does.
		if (deviceId <= 0) {
			return result;
		}
    	SQLiteDatabase db= null;
    	Cursor cursor=null;
    	String sql="SELECT FD_Device_ID,FD_Device_Ip,FD_Device_Alias FROM TB_Device WHERE FD_Device_ID="
    			+ DataTypeHelper.longToString(deviceId);
    	String[] params={};
    	try{
    		db=this.helper.getReadableDatabase();
    		cursor=db.rawQuery(sql, params);
    		// Only the first matching row is read.
    		if(cursor.moveToNext()){
    			result = new DeviceInfo();
    			result.setId(cursor.getLong(cursor.getColumnIndexOrThrow("FD_Device_ID")));
    			result.setIp(cursor.getString(cursor
    					.getColumnIndexOrThrow("FD_Device_Ip")));
    			result.setAlias(cursor.getString(cursor
    					.getColumnIndexOrThrow("FD_Device_Alias")));
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    		result=null;
    	}finally{
    		if(cursor!=null){
    			cursor.close();
    			cursor=null;
    		}
    		if(db!=null){
    			db.close();
    			db=null;
    		}
    	}
    	return result;
	}
	/**
	 * Rejects a null record or an empty IP with false. Ids at or below zero, or ids that
	 * existDeviceInfo does not find, go to an insert, and an existing id goes to an update. For
	 * example, id 7 with no row 7 is inserted, and because the insert does not write the id, the
	 * new row's FD_Device_ID is whatever the table assigns.
	 */
	public boolean updateDeviceInfo(DeviceInfo deviceInfo) {
		boolean result = false;
		if (deviceInfo == null) {
			return result;
		}
		if (deviceInfo.getIp().equals("")) {
			// ip为空
			return result;
		}
		if (deviceInfo.getId() <= 0) {
			result = insertDeviceInfo_inner(deviceInfo);
		} else {
			if (!existDeviceInfo(deviceInfo.getId())) {
				result = insertDeviceInfo_inner(deviceInfo);
			} else {
				result = updateDeviceInfo_inner(deviceInfo);
			}
		}
		return result;
	}
	protected boolean insertDeviceInfo_inner(DeviceInfo deviceInfo) {
		boolean result = false;
		if (deviceInfo == null) {
			return result;
		}
		SQLiteDatabase db = null;
		// FD_Device_ID is left out of the column list, so the caller's id is never stored by this
		// path.
		String sql = "INSERT INTO TB_Device(FD_Device_Ip,FD_Device_Alias) VALUES(?,?)";
		Object[] params = { deviceInfo.getIp(), deviceInfo.getAlias() };
		try {
			db = this.helper.getWritableDatabase();
			db.execSQL(sql, params);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}
		}
		return result;
	}
	protected boolean updateDeviceInfo_inner(DeviceInfo deviceInfo) {
		boolean result = false;
		if (deviceInfo == null) {
			return result;
		}
		SQLiteDatabase db = null;
		// Matches on the record's id; if no row has that id, the statement still completes and the
		// method returns true.
		String sql = "UPDATE TB_Device SET FD_Device_Ip=?,FD_Device_Alias=? WHERE FD_Device_ID=?";
		Object[] params = { deviceInfo.getIp(), deviceInfo.getAlias(),
				deviceInfo.getId() };
		try {
			db = this.helper.getWritableDatabase();
			db.execSQL(sql, params);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}
		}
		return result;
	}
	/**
	 * Counts rows with the given id; a query failure counts as zero, so errors read as not
	 * existing.
	 */
	protected boolean existDeviceInfo(long deviceId) {
		boolean result = false;
		if (deviceId <= 0) {
			return result;
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String sql = "SELECT count(*) FROM TB_Device WHERE FD_Device_ID=?";
		String[] params = { DataTypeHelper.longToString(deviceId) };
		long count = 0;
		try {
			db = this.helper.getWritableDatabase();
			cursor = db.rawQuery(sql, params);
			if (cursor.moveToNext()) {
				count = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			if (db != null) {
				db.close();
				db = null;
			}
		}
		if (count > 0) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	/**
	 * Treats null as empty and trims surrounding spaces before the lookup, so a value padded with
	 * spaces matches its trimmed form. An empty or blank IP returns false without a query, and the
	 * comparison is otherwise exact.
	 */
	public boolean existDeviceIp(String ip) {
		boolean result = false;
		if (ip == null) {
			ip = "";
		}
		ip = ip.trim();
		if (ip.equals("")) {
			return result;
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String sql = "SELECT count(*) FROM TB_Device WHERE FD_Device_Ip=?";
		String[] params = { ip };
		long count = 0;
		try {
			db = this.helper.getWritableDatabase();
			cursor = db.rawQuery(sql, params);
			if (cursor.moveToNext()) {
				count = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			if (db != null) {
				db.close();
				db = null;
			}
		}
		if (count > 0) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * Ignores ids at or below zero. Failures are only printed, and the caller gets no signal
	 * whether a row was removed.
	 */
	public void deleteDeviceInfo(long deviceId) {
		if (deviceId <= 0) {
			return;
		}

		SQLiteDatabase db = null;
		String sql = "DELETE FROM TB_Device WHERE FD_Device_ID=?";
		Object[] params = { deviceId };
		try {
			db = this.helper.getWritableDatabase();
			db.execSQL(sql, params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}
		}
	}
	/**
	 * Removes every row of TB_Device; errors are printed and otherwise swallowed.
	 */
	public void deleteAllDeviceInfo(){
		SQLiteDatabase db = null;
		String sql = "DELETE FROM TB_Device";
		Object[] params = {  };
		try {
			db = this.helper.getWritableDatabase();
			db.execSQL(sql, params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}
		}
	}
}
