/*
 * Process-wide singleton that keeps the application context, the local database helper and the
 * current shop, and turns numeric codes into text by looking up string resources named by a prefix
 * plus the number. init must run first, because the version, meta-data, token and lookup helpers
 * all reach resources or preferences through the stored context.
 */
package com.meldelin.kernel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meldelin.IConstants;
import com.meldelin.R;
import com.meldelin.data.RequestResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.UUID;

/**
 * 全局管理：应用上下文、当前商家、本地数据库与请求令牌。
 */
public class KernelManager
{
	private static final String CONFIG_TOKEN = "token";

	private static KernelManager mObject = null;

	private Context mContext;
	private DatabaseHelper mDatabaseHelper;
	private RequestResult.ShopInfo mShopInfo;

	/**
	 * Created lazily; synchronized so two first calls still share one instance.
	 */
	public static synchronized KernelManager _GetObject()
	{
		if (null == mObject)
			mObject = new KernelManager();
		return mObject;
	}

	public void init(Context context)
	{
		// The application context outlives any activity, so the singleton never holds on to a
		// screen.
		mContext = context.getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
		mDatabaseHelper = new DatabaseHelper(mContext);
		// Opens the database now, creating it if needed, rather than on the first query.
		mDatabaseHelper.getWritableDatabase();
		// 恢复上次登录的商家，没有则为 null
		mShopInfo = RequestResult.ShopInfo.getLocalShop();
	}

	public Context getContext()
	{
		return mContext;
	}

	public int getMyVersionCode()
	{
		PackageInfo info = getPackageInfo();
		// Falls back to 0 when the package info cannot be read.
		return null == info ? 0 : info.versionCode;
	}

	public String getMyVersionName()
	{
		PackageInfo info = getPackageInfo();
		return null == info ? "" : info.versionName;
	}

	private PackageInfo getPackageInfo()
	{
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * String.valueOf turns integer meta-data into its decimal text. A missing meta-data bundle, a
	 * missing key or an unreadable package all yield defValue.
	 */
	public static String getAppMetaDataValue(String name, String defValue)
	{
		Context context = _GetObject().getContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != info.metaData && info.metaData.containsKey(name))
				return String.valueOf(info.metaData.get(name));
		} catch (PackageManager.NameNotFoundException e) {
		}
		return defValue;
	}

	public RequestResult.ShopInfo getShopInfo()
	{
		return mShopInfo;
	}

	/**
	 * Passing null clears only the copy in memory; save runs just for a non-null shop.
	 */
	public void setShopInfo(RequestResult.ShopInfo shopInfo)
	{
		mShopInfo = shopInfo;
		if (null != shopInfo)
			shopInfo.save();
	}

	/**
	 * 每次安装生成一次，保存在 CONFIG_INFO 中。
	 */
	public String getNoLoginedToken()
	{
		SharedPreferences preference = mContext.getSharedPreferences(IConstants.CONFIG_INFO, Context.MODE_PRIVATE);
		String token = preference.getString(CONFIG_TOKEN, null);
		if (null == token) {
			token = UUID.randomUUID().toString();
			// commit writes synchronously, so the token is on disk before it is returned.
			preference.edit().putString(CONFIG_TOKEN, token).commit();
		}
		return token;
	}

	public static String getErrorMsg(Context context, int code)
	{
		// Code 10002 looks up a resource named error_10002; when none exists, the unknown_error
		// text is used.
		String msg = getResString(context, "error_" + code);
		return null == msg ? context.getString(R.string.unknown_error) : msg;
	}

	public static String getFreeOrderState(int state)
	{
		return getResString("free_order_state_", state);
	}

	public static String getZheKouOrderState(int state)
	{
		return getResString("zhekou_order_state_", state);
	}

	public static String getWashType(int type)
	{
		return getResString("wash_type_", type);
	}

	public static String getCarType(int type)
	{
		return getResString("car_type_", type);
	}

	/**
	 * getWashType(1), for example, looks up wash_type_1; a missing resource gives an empty string
	 * rather than null.
	 */
	private static String getResString(String prefix, int value)
	{
		String text = getResString(_GetObject().getContext(), prefix + value);
		return null == text ? "" : text;
	}

	/**
	 * 按名字取字符串资源，没有这个资源时返回 null。
	 */
	private static String getResString(Context context, String name)
	{
		// getIdentifier yields 0 when no string resource has that name.
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return 0 == id ? null : context.getString(id);
	}
}
