/*
 * Holds the context and a DatabaseHelper on RuidaAcs.db at version 1 for table-access subclasses.
 */
package com.melvotix.ruida.database;

import android.content.Context;

public class DbBase {
	protected DatabaseHelper helper = null;
	protected Context context = null;
	public DbBase(Context context) {
		this.context = context;
		this.helper = new DatabaseHelper(context,
    			"RuidaAcs.db");
	}
	public DatabaseHelper getDatabaseHelper(){
		return helper;
	}
}
