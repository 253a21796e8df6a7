/*
 * Records SDK interface calls as timestamped entries appended to one file at the external storage
 * root, and reads those entries back as a list of strings. The static write methods append
 * entries, clear empties the file, and read splits the file's text on a separator constant.
 * getAllSuperSdkInterFace supplies a fixed ordered list of interface names, and ApiMax is that
 * list's size, 26. resortLostApi uses that list to report which slots were never filled in by the
 * recorded entries. The static clearFlag makes the first write after class load empty the file, so
 * each process starts a fresh record.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import cn.mibetia.supersdk.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class SuperSdkFileUtil {

	private SuperSdkFileUtil() {
	}

	/**
	 * Tag for every Log call in this class; it is public and not final, so other code can reassign
	 * it.
	 */
	public static String TAG = SuperSdkFileUtil.class.getSimpleName();
	private static final String emptyStringFirst = "";
	private static final String emptyStringSecond = "";
	/**
	 * Appended to the canonical path of the external storage directory, so the leading slash is
	 * needed to form the full file path.
	 */
	public final static String FILE_NAME = "/supersdk.bin";
	/**
	 * Holds the package info from the last successful getAppName call; it is overwritten on each
	 * call.
	 */
	private static PackageInfo appPackageInfo;
	/**
	 * Computed during class initialization by building the interface list on a temporary instance;
	 * it counts the 26 adds in getAllSuperSdkInterFace.
	 */
	public static final int ApiMax = getInstence().getAllSuperSdkInterFace().size();
	// 在 ApiMax 计算之后重新置空单例
	public static SuperSdkFileUtil superSdkFileUtils = null;
	/**
	 * While true, the next write empties the file first; clear sets it to false, so later writes
	 * append.
	 */
	public static Boolean clearFlag = true;
	/**
	 * Lets write(String, Context) log the app name only once per process.
	 */
	public static Boolean getAppFlag = true;

	private ArrayList<String> allSuperSdkInterfaces = null;

	public final static String SUPERSDK_INIT                                   = ""; 
	public final static String SUPERSDK_LOGIN                                  = ""; 
	public final static String SUPERSDK_ENTER_PLATFORM                         = "4.enterPlatform    \ufffd\ufffd\ufffd\ufffd \u01bd\u0328";
	public final static String SUPERSDK_LOGOUT                                 = "5.logout    \ufffd\u01f3\ufffd\ufffd\u04ff\ufffd";
	public final static String SUPERSDK_PAY                                    = ""; 
	public final static String SUPERSDK_ON_CREATE                              = ""; 
	public final static String SUPERSDK_ON_START                               = ""; 
	public final static String SUPERSDK_ON_RESUME                              = ""; 
	public final static String SUPERSDK_ON_PAUSE                               = ""; 
	public final static String SUPERSDK_ON_STOP                                = ""; 
	public final static String SUPERSDK_ON_RESTART                             = ""; 
	public final static String SUPERSDK_ON_DESTORY                             = "";
	public final static String SUPERSDK_SWITCH_ACCOUNT                         = "14.switchAccount    \ufffd\u043b\ufffd\ufffd\u02fa\ufffd";
	public final static String SUPERSDK_ENTER_SHARE_BOARD_VIEW                 = "";
	public final static String SUPERSDK_REGISTER_SHARE_SHAKE                   = "";
	public final static String SUPERSDK_UN_REGISTER_SHARE_SHAKE                = "";
	public static final String  SET_QQ_SHARE_PIC                                 = "";
    public final static String SUPERSDK_COLLECT_DATE                           = ""; 
	public final static String IS_HAS_PLATFORM                                 = "15.isHasPlatform    \ufffd\u01f7\ufffd\ufffd\ufffd\u01bd\u0328\ufffd\ufffd\u02b6";
	public final static String IS_HAS_SWITCH_ACCOUNT                           = "16.isHasSwitchAccount    \ufffd\u01f7\ufffd\ufffd\ufffd\ufffd\u043b\ufffd\ufffd\u02fa\u0171\ufffd\u02b6";
	public final static String IS_HAS_SHARE_BOARD                              = "";
	public final static String IS_HAS_THIRD_NEAR_BY_USER                       = "21.isHasThirdNearbyUser    \ufffd\u01f7\ufffd\ufffd\u0435\ufffd\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd";
	public final static String ENTRY_THRID_NEAR_BY_USER                        = "22.entryThirdNearbyUser    \ufffd\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd";
	public final static String SET_SHARE_PIC                                   = "23.setSharePic    \ufffd\ufffd\ufffd\u00f7\ufffd\ufffd\ufffd\u037c\u01ac";
	public final static String SET_SHARE_CONTENT                               = "25.setShareContent    \ufffd\ufffd\ufffd\u00f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public final static String EXIT                                            = "26.EXIT    \ufffd\u02f3\ufffd\ufffd\u04ff\ufffd";


	/**
	 * Lazy singleton; synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static SuperSdkFileUtil getInstence() {
		if (superSdkFileUtils == null) {
			superSdkFileUtils = new SuperSdkFileUtil();
		}
		return superSdkFileUtils;
	}

	/**
	 * 读取SD卡文件中的内容
	 * 
	 * @param act
	 */
	public static ArrayList<String> read(final Activity act) {
		// Starts empty and is returned unchanged when storage is not mounted or reading fails, so
		// callers never get null.
		ArrayList<String> arrayList = new ArrayList<String>();
		String str = "";

		String temp[];
		BufferedReader br = null;
		try {
			// 如果手机插入了SD卡
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				// 获取SD卡的目录
				File sdCardDir = Environment.getExternalStorageDirectory();

				FileInputStream fis = new FileInputStream(sdCardDir.getCanonicalPath() + FILE_NAME);

				br = new BufferedReader(new InputStreamReader(fis));
				StringBuilder sb = new StringBuilder("");
				String line;
				// Lines are joined with no separator, so line breaks in the file are dropped
				// before splitting.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}

				str = sb.toString();
				if (str != null && !"".equals(str)) {
					temp = str.split(emptyStringSecond);
					for (int i = 0; i < temp.length; i++) {
						arrayList.add(temp[i]);
					}
				}

			} else {

				// The toast must be shown on the UI thread, because read may be called from any
				// thread.
				if (act != null) {
					act.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(act, emptyStringFirst, Toast.LENGTH_SHORT).show();
						}

					});
				}
			}
		} catch (Exception e) {
			// Every failure, including a missing file, is only printed, and the entries gathered
			// so far are returned.
			e.printStackTrace();
		} finally {

			if (br != null) {
				try {
					br.close();// 关闭输入输出流
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return arrayList;
	}

	/**
	 * 清空SD卡文件的内容
	 */
	public static void clear() {

		// Cleared before the truncation is attempted, so the flag is off even when storage is not
		// mounted or writing fails.
		setClearFlag(false);
		FileWriter fw = null;
		try {
			// 如果手机插入了SD卡
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				// 获取SD卡的目录
				File sdCardDir = Environment.getExternalStorageDirectory();
				File targetFile = new File(sdCardDir.getCanonicalPath() + FILE_NAME);
				// A FileWriter opened without append mode truncates the file to zero length before
				// anything is written.
				fw = new FileWriter(targetFile);
				fw.write(emptyStringFirst);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void setClearFlag(Boolean clearFlag) {
		SuperSdkFileUtil.clearFlag = clearFlag;
	}

	/**
	 * 把内容写入到SD卡文件
	 * 
	 * @param str
	 */
	public static void write(String str) {

		RandomAccessFile raf = null;

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Each entry is the caller's text, a separator, a timestamp in yyyy-MM-dd HH:mm:ss form,
		// and a closing separator.
		str = str + emptyStringFirst + df.format(new Date()).toString() + emptyStringSecond;

		try {
			// 如果手机插入了SD卡
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {

				// 获取SD卡的目录
				File sdCardDir = Environment.getExternalStorageDirectory();

				File targetFile = new File(sdCardDir.getCanonicalPath() + FILE_NAME);

				// 得到一个RandomAccessFile对象
				if (clearFlag) {
					// Runs only on the first write after class load, or after setClearFlag(true),
					// so earlier records are wiped before the new entry is appended.
					clear();
				}
				raf = new RandomAccessFile(targetFile, "rw");

				// 将记录指针移动到该文件的最后
				raf.seek(targetFile.length());

				// 向文件末尾追加内容
				raf.write(str.getBytes());

				Log.d(TAG, str);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Built once per instance. The add order sets the position that resortLostApi indexes into,
	 * and it differs from the order of the constant declarations.
	 */
	public ArrayList<String> getAllSuperSdkInterFace() {

		if (allSuperSdkInterfaces == null) {

			allSuperSdkInterfaces = new ArrayList<String>();

			allSuperSdkInterfaces.add(SUPERSDK_INIT);
			allSuperSdkInterfaces.add(SUPERSDK_LOGIN);
			allSuperSdkInterfaces.add(SUPERSDK_PAY);
			allSuperSdkInterfaces.add(SUPERSDK_ENTER_PLATFORM);
			allSuperSdkInterfaces.add(SUPERSDK_LOGOUT);
			allSuperSdkInterfaces.add(SUPERSDK_ON_CREATE);
			allSuperSdkInterfaces.add(SUPERSDK_ON_START);
			allSuperSdkInterfaces.add(SUPERSDK_ON_RESUME);
			allSuperSdkInterfaces.add(SUPERSDK_ON_PAUSE);
			allSuperSdkInterfaces.add(SUPERSDK_ON_STOP);
			allSuperSdkInterfaces.add(SUPERSDK_ON_RESTART);
			allSuperSdkInterfaces.add(SUPERSDK_ON_DESTORY);
			allSuperSdkInterfaces.add(SUPERSDK_COLLECT_DATE);
			allSuperSdkInterfaces.add(SUPERSDK_SWITCH_ACCOUNT);
			allSuperSdkInterfaces.add(SUPERSDK_ENTER_SHARE_BOARD_VIEW);
			allSuperSdkInterfaces.add(SUPERSDK_REGISTER_SHARE_SHAKE);
			allSuperSdkInterfaces.add(SUPERSDK_UN_REGISTER_SHARE_SHAKE);
			allSuperSdkInterfaces.add(IS_HAS_PLATFORM);
			allSuperSdkInterfaces.add(IS_HAS_SWITCH_ACCOUNT);
			allSuperSdkInterfaces.add(IS_HAS_SHARE_BOARD);
			allSuperSdkInterfaces.add(IS_HAS_THIRD_NEAR_BY_USER);
			allSuperSdkInterfaces.add(ENTRY_THRID_NEAR_BY_USER);
			allSuperSdkInterfaces.add(SET_SHARE_PIC);
			allSuperSdkInterfaces.add(SET_QQ_SHARE_PIC);
			allSuperSdkInterfaces.add(SET_SHARE_CONTENT);
			allSuperSdkInterfaces.add(EXIT);

		}
		return allSuperSdkInterfaces;
	}

	/**
	 * Always writes the entry, and logs the application label only on the first call with a
	 * non-null context.
	 */
	public static void write(String str, Context ctx) {

		write(str);

		if (ctx != null) {
			if (getAppFlag) {
				Log.d(TAG, getAppName(ctx));
				getAppFlag = false;
			}
		}

	}

	/**
	 * 除去ArrayList中的重复的字符串
	 * 
	 * @param al
	 * @return
	 */
	public static ArrayList singleElement(ArrayList al) {

		// Keeps the first occurrence of each element in its original order, comparing with equals;
		// each contains scan is linear, so the cost grows quadratically.
		ArrayList newAl = new ArrayList();
		Iterator it = al.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (!newAl.contains(obj))
				newAl.add(obj);
		}
		return newAl;
	}

	/**
	 * 获取没有被调用到的sdk接口
	 * 
	 * @param allSuperSdkList
	 * @param cpSuperSdkList
	 * @return
	 */
	public static ArrayList<String> noAddSupersdkInterface(ArrayList<String> allSuperSdkList ,ArrayList<String> cpSuperSdkList) {

		ArrayList<String> cpSuperSdkListTemp = new ArrayList<String>();
		ArrayList<String> allSuperSdkListTemp = new ArrayList<String>();

		if (allSuperSdkList != null && cpSuperSdkList != null) {

			// The temporary names are swapped: cpSuperSdkListTemp holds the copy of the full list
			// and is returned after every match from the other list is removed.
			cpSuperSdkListTemp.addAll(allSuperSdkList);
			allSuperSdkListTemp.addAll(cpSuperSdkList);
			cpSuperSdkListTemp.removeAll(allSuperSdkListTemp);

		}else{

			cpSuperSdkListTemp = null;
		}
		return cpSuperSdkListTemp;
	}

	/**
	 * 根据没有被调用的sdk接口进行排序
	 * 
	 * @param allSuperSdkList
	 * @return
	 */
	public static ArrayList<String> resortLostApi(ArrayList<String> allSuperSdkList) {

		ArrayList<String> retArrayList = new ArrayList<String>();

		String[] apiArrayStr = new String[ApiMax];
		int orderNum;
		String[] strIndex;
		String[] funName;

		if (allSuperSdkList != null) {

			for (int i = 0; i < allSuperSdkList.size(); i++) {

				strIndex = allSuperSdkList.get(i).split(emptyStringFirst);
				funName = allSuperSdkList.get(i).split(emptyStringSecond);
				orderNum = Integer.parseInt(strIndex[0]);
				// Converts the 1-based number to an array index, so an entry numbered 3 fills slot
				// 2.
				orderNum = orderNum - 1;
				apiArrayStr[orderNum] = funName[0];

			}
		}

		// Read from a fresh singleton, because the instance used for ApiMax was discarded. The
		// list still has ApiMax entries, so allApi lines up with apiArrayStr.
		String[] allApi = SuperSdkFileUtil.getInstence().getAllSuperSdkInterFace().toArray(new String[ApiMax]);

		for (int m = 0; m < apiArrayStr.length; m++) {
			if (apiArrayStr[m] == null || StringUtils.isEmpty(apiArrayStr[m])) {
				retArrayList.add(allApi[m]);
			}
		}

		return retArrayList;

	}

	/**
	 * Returns the application label when ctx is an Activity, null when the package is not found,
	 * and emptyStringFirst in every other case.
	 */
	public static String getAppName(Context ctx) {

		String appName = emptyStringFirst;
		if (ctx != null) {

			Activity act = null;

			try {
				// A context that is not an Activity throws ClassCastException, which is logged;
				// act then stays null and the label lookup is skipped.
				act = (Activity) ctx;
			} catch (Exception e) {
				Log.e(TAG, emptyStringFirst + String.valueOf(ctx.getClass()));
			}

			if (act != null) {

				try {
					appPackageInfo = act.getPackageManager().getPackageInfo(act.getApplication().getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {

					Log.e(TAG, "NameNotFoundException");
					return null;
				} catch (Exception e) {
					Log.e(TAG, e.toString());
					return emptyStringFirst;
				}
				appName = appPackageInfo.applicationInfo.loadLabel(act.getPackageManager()).toString();
			}
		}

		return appName;
	}

}
