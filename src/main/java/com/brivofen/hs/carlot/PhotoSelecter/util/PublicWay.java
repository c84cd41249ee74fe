/*
 * Shared static settings: a picture selection limit and a list of activities.
 */
package com.brivofen.hs.carlot.PhotoSelecter.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static int num = 4;//选择图片的数量
	
	public static List<Activity> activityList = new ArrayList<Activity>(); 
}
