/*
 * Plain static fields, all starting empty or false, read and written directly by the screens
 * without synchronization. Nothing resets them automatically: LeftsideSettingActivity.logout
 * reassigns the profile fields, but not genderText, updateFlag, loginInfo or
 * skipAccessibilityPrompt.
 */
package com.welrovio.Launcher2;

/**
 * The signed-in user, app-wide: the session that every server request sends as "z" and the profile.
 * An empty sessionId means nobody is logged in.
 */
public class UserInfo {
    public static String sessionId = "";
    public static String phone = "";
    public static String password = "";
    public static String nickname = "";
    public static String gender = "";
    public static String genderText = "";
    public static String height = "";
    public static String weight = "";
    public static String birthday = "";
    public static String email = "";
    public static String updateFlag = "";
    public static String loginInfo = "";
    public static boolean skipAccessibilityPrompt = false;
}
