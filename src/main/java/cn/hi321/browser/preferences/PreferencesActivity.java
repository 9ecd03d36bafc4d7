package cn.hi321.browser.preferences;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

/** The browser settings, kept under the keys the browser screens read from the default preferences. */
public class PreferencesActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		screen.addPreference(edit("GeneralHomePage", "主页", "about:start"));
		screen.addPreference(edit("GeneralSearchUrl", "搜索地址（%s 为关键字）", "http://m.so.com/s?q=%s"));
		screen.addPreference(list("GeneralSwitchTabMethod", "切换窗口", new String[] { "按钮", "滑动", "按钮和滑动" },
				new String[] { "buttons", "fling", "both" }, "buttons"));
		screen.addPreference(list("GeneralBubblePosition", "全屏时悬浮按钮位置", new String[] { "右", "左", "两边" },
				new String[] { "right", "left", "both" }, "right"));
		screen.addPreference(check("GeneralLoadTabOnStart", "新窗口打开主页", true));
		screen.addPreference(check("GeneralShowToastOnTabSwitch", "切换窗口时提示", true));
		screen.addPreference(check("GeneralFullScreen", "全屏浏览", false));
		screen.addPreference(check("GeneralHideTitleBars", "全屏时隐藏工具栏", true));
		screen.addPreference(check("PREFERENCES_BROWSER_RESTORE_LAST_PAGE", "恢复上次的页面", false));
		screen.addPreference(check("BrowserEnableJavascript", "启用JavaScript", true));
		screen.addPreference(check("AdBlockerEnable", "拦截广告", true));
		screen.addPreference(edit("AdBlockerWhiteList", "不拦截广告的网站（每行一个）", ""));
		screen.addPreference(edit("MobileViewUrlList", "以移动版打开的网站（每行一个）", ""));
		screen.addPreference(edit("GeneralDownloadPath", "下载目录", cn.hi321.browser.utils.ApplicationUtils.getSDCardDirectory()));
		screen.addPreference(check("GeneralCreateSubFolderMarket", "应用市场下载不覆盖同名文件", true));
		screen.addPreference(list("GeneralVolumeKeysBehaviour", "音量键", new String[] { "调节音量", "不处理" },
				new String[] { "DEFAULT", "NONE" }, "DEFAULT"));
		screen.addPreference(list("PREFERENCE_BOOKMARKS_DATABASE", "书签保存位置", new String[] { "系统", "浏览器" },
				new String[] { "STOCK", "INTERNAL" }, "STOCK"));
		screen.addPreference(check("PrivacyClearCacheOnExit", "退出时清除缓存", false));
		screen.addPreference(check("PrivacyClearCookies", "清除Cookie", false));
		screen.addPreference(check("PrivacyClearCache", "清除缓存", false));
		screen.addPreference(check("PrivacyClearWebstorage", "清除网页存储", false));
		screen.addPreference(check("PrivacyClearGeolocationAccess", "清除位置权限", false));
		setPreferenceScreen(screen);
	}

	private Preference check(String key, String title, boolean def) {
		CheckBoxPreference p = new CheckBoxPreference(this);
		p.setKey(key);
		p.setTitle(title);
		p.setDefaultValue(def);
		return p;
	}

	private Preference edit(String key, String title, String def) {
		EditTextPreference p = new EditTextPreference(this);
		p.setKey(key);
		p.setTitle(title);
		p.setDefaultValue(def);
		return p;
	}

	private Preference list(String key, String title, String[] entries, String[] values, String def) {
		ListPreference p = new ListPreference(this);
		p.setKey(key);
		p.setTitle(title);
		p.setEntries(entries);
		p.setEntryValues(values);
		p.setDefaultValue(def);
		return p;
	}
}
