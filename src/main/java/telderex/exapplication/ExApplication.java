/*
 * Holds one shared application object and the list of live activities it tracks. getInstance
 * builds the object through the creator only when none exists, returning null if no creator was
 * set. Activities register and unregister themselves, receive notifications in registration order,
 * and are all finished, with caches cleared, on terminate or exit.
 */
package telderex.exapplication;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import telderex.selfmanageactivity.ISelfManage;

import java.util.LinkedList;
import java.util.List;

public abstract class ExApplication extends Application {
	protected static ExApplication instance = null;
	protected static ExApplicationCreator creator = null;

	protected List<Activity> activityList = new LinkedList<Activity>();

	public static ExApplication getInstance() {
		if (null == instance) {
			if (creator != null) {
				instance = creator.createNewApplication();
			}
		}
		return instance;
	}

	@Override
	public void onTerminate() {
		for (Activity activity : activityList) {
			activity.finish();
		}

		if (instance != null) {
			AppDataCleanManager.cleanInternalCache(instance);
			AppDataCleanManager.cleanExternalCache(instance);
		}
		super.onTerminate();
	}
	
	public void addActivity(Activity activity) {
		if (activity != null && !activityList.contains(activity)) {
			activityList.add(activity);
		}
	}
	
	public void fireActivityNotify(int notifyMessage, int param1, int param2, String paramString) {
		for (Activity activity : activityList) {
			// Every registered activity must implement ISelfManage or the cast throws; delivery
			// stops at the first one that returns true.
			if (((ISelfManage)activity).onSelfManageNotify(notifyMessage, param1, param2, paramString)) {
				break;
			}
		}
	}
	
	public void removeActivity(Activity activity) {
		if (activity != null && activityList.contains(activity)) {
			activityList.remove(activity);
		}
	}
	
	// manage all activity for exit system
	public void exit() {
		// Finishing a copy means changes to activityList while activities finish cannot disturb
		// this loop.
		List<Activity> copyActivityList = new LinkedList<Activity>();
		
		for (Activity activity : activityList) {
			copyActivityList.add(activity);
		}
		
		for (Activity activity : copyActivityList) {
			activity.finish();
		}
		
		copyActivityList.clear();
		
		if (instance != null) {
			AppDataCleanManager.cleanInternalCache(instance);
			AppDataCleanManager.cleanExternalCache(instance);
		}
		System.exit(0);
		
	}
	
	public static String getVersionName()
	{
		String versionName = "";
		try {
			// If instance is null or the package lookup fails, the exception is swallowed and an
			// empty string is returned.
			PackageManager packageManager = instance.getPackageManager();
			if (null == packageManager) {
				versionName = "";
			}
			else {
				PackageInfo packInfo = packageManager.getPackageInfo(instance.getPackageName(), 0);
				if (null == packInfo) {
					versionName = "";
				}
				else {
					versionName = packInfo.versionName;
				}
			}
		} catch (Exception e) {
		}
		return versionName;
	}
	

}
