/*
 * Static values shared across screens: the preference key and its two start-list values, fragment
 * tags, and flags that screens read and set.
 */
package com.mq.ctcaeref;

public class Globals {
	//  アプリケーション設定関連情報
	public static final String SETTING_INIT_LOAD = "initLoad";
	public static int initalLoadingList = 0;
	public static boolean initialLoading = false;
	
	/**
	 * The values FragmentSetting stores under SETTING_INIT_LOAD; full list is the default when
	 * none is stored.
	 */
	public static final int settingMyList = 1;
	public static final int settingFullList = 2;
	
	/**
	 * Starts as true; FragmentAETList.onStart sets it to false.
	 */
	public static boolean socList = true;
	
	//  フラグメント
	public static final String FRAGMENT_TAG_AETLIST = "aetlist";
	public static final String FRAGMENT_TAG_AETCONTENT = "aetcontent";
	public static final String FRAGMENT_TAG_SOCLIST = "soclist";
	public static final String FRAGMENT_TAG_SETTING = "setting";
}
