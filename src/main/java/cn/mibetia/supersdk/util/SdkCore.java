/*
 * Resolves SDK layout, view, style and drawable ids by resource name into static fields. init must
 * run before any field is read. Until then, and for any name that is not found, the field holds 0.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;

/**
 * sdk资源id表：运行时按名字查找，找不到时为0
 */
public class SdkCore {

    public static class LayoutIds {
        public static int loginLayout;
        /** 1 once init has run */
        public static int initFlag;
    }

    public static class ViewIds {
        public static int ewanText;
        public static int ewText;
        public static int loginButton;
        public static int backButton;
        public static int closeButton;
        public static int registerButton;
        public static int logoImage;
    }

    public static class Styles {
        public static int progressDialogStyle;
    }

    public static class Drawables {
        public static int progressDrawable;
    }

    /**
     * 按名字查找所有资源id
     */
    public static void init(Context context) {
        LayoutIds.loginLayout = getId(context, "ewan_supersdk_login_activity", "layout");
        ViewIds.ewanText = getId(context, "ewan_supersdk_activity_login_username_et", "id");
        ViewIds.ewText = getId(context, "ewan_supersdk_activity_login_pwd_et", "id");
        ViewIds.loginButton = getId(context, "ewan_supersdk_activity_login_left_btn", "id");
        ViewIds.registerButton = getId(context, "ewan_supersdk_activity_login_center_btn", "id");
        ViewIds.closeButton = getId(context, "ewan_supersdk_activity_login_right_btn", "id");
        ViewIds.backButton = getId(context, "ewan_supersdk_cancel", "id");
        ViewIds.logoImage = getId(context, "ewan_supersdk_activity_login_top_logo_iv", "id");
        Styles.progressDialogStyle = getId(context, "supersdk_dialog", "style");
        Drawables.progressDrawable = getId(context, "ewan_supersdk_progressdialog", "drawable");
        // Set last, after every lookup, so a value of 1 means all the ids above have been
        // assigned, possibly to 0.
        LayoutIds.initFlag = 1;
    }

    /**
     * The lookup searches the host app's own package, so these resources must be merged into that
     * app under exactly these names.
     */
    private static int getId(Context context, String name, String type) {
        // getIdentifier gives 0 for a missing resource
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
