/*
 * Application subclass whose onCreate initializes the KernelManager singleton with the application
 * context, then logs the version, channel, server URL and debug flag.
 */
package com.meldelin;

import android.app.Application;
import android.util.Log;

import com.meldelin.kernel.KernelManager;

public class MainApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		Log.i(getClass() + ".onCreate()", "==================START==================");
		
		// Runs before the log call below, which queries the same singleton for version data.
		KernelManager._GetObject().init(getApplicationContext());

		Log.i(getClass() + ".onCreate()", String.format("version_code:%d version_name:%s channel:%s url:%s debug:%B",
				KernelManager._GetObject().getMyVersionCode(),
				KernelManager._GetObject().getMyVersionName(),
				KernelManager.getAppMetaDataValue("UMENG_CHANNEL", "null"),
				IConstants.REQUEST_SERVER_URL,
				IConstants.DEBUG
				));
	}
}
