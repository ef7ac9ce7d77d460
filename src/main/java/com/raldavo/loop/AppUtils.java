/*
 * Static helpers used across the app. They map survey question type keys to icon and label
 * resources, run activity transition animations, query the network and screen size, build colored
 * dialog menu items and hold the premium flag. refreshUserLevel starts an asynchronous refresh of
 * the current Parse user, and UserLevelCallback then recomputes isPremium by comparing the user's
 * level with minUserLevel. The two type mappers recognise the same eight keys and return -1 for
 * null or any other key, so they must be kept in step.
 */
package com.raldavo.loop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;

import com.parse.ParseUser;

public class AppUtils {
    /**
     * Lowest user level counted as premium; with 3, levels 3 and above set isPremium.
     */
    public static int minUserLevel = 3;
    /**
     * Process-wide flag, written by UserLevelCallback and after a verified purchase.
     */
    public static boolean isPremium = false;

    /**
     * Matching is exact and case-sensitive, so "Star" yields -1; callers must treat -1 as no icon.
     */
    public static int iconForQuestionType(String type) {
        int icon = -1;
        if (type != null) {
            if (type.equals("star")) {
                icon = R.drawable.icon_star;
            } else if (type.equals("comment")) {
                icon = R.drawable.icon_comment;
            } else if (type.equals("email")) {
                icon = R.drawable.icon_email;
            } else if (type.equals("custom")) {
                icon = R.drawable.icon_choice;
            } else if (type.equals("numerical")) {
                icon = R.drawable.icon_number;
            } else if (type.equals("yesNo")) {
                icon = R.drawable.icon_yesno;
            } else if (type.equals("frequency")) {
                icon = R.drawable.icon_frequency;
            } else if (type.equals("emoticon")) {
                icon = R.drawable.icon_emoticon;
            }
        }
        return icon;
    }

    /**
     * Does nothing without a logged-in user; the result arrives later in UserLevelCallback, so
     * isPremium is not yet updated when this returns.
     */
    public static void refreshUserLevel() {
        if (ParseUser.getCurrentUser() != null) {
            ParseUser.getCurrentUser().refreshInBackground(new UserLevelCallback());
        }
    }

    /**
     * Must be called right after startActivity or finish for the override to apply to that
     * transition; the new screen slides up while the old one holds.
     */
    public static void animateBottomUp(Activity activity) {

        activity.overridePendingTransition(R.anim.activity_bottom_up,
                R.anim.hold);
    }

    /**
     * A connection that is still being established counts as available; a null context, a missing
     * service or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnectedOrConnecting()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * The first string of the array is colored red and every other string blue, so a three-item
     * array gives one red entry then two blue ones; an empty array yields an empty result. Each
     * span covers its whole string.
     */
    public static SpannableString[] getColoredItems(int arrayRes) {
        String[] menuItems = LoopApplication.getInstance().getResources()
                .getStringArray(arrayRes);
        SpannableString[] items = new SpannableString[menuItems.length];
        if (menuItems.length > 0) {
            for (int i = 0; i < menuItems.length; i++) {
                if (i == 0) {
                    items[0] = new SpannableString(menuItems[0]);
                    items[0].setSpan(new ForegroundColorSpan(LoopApplication
                                    .getInstance().getResources()
                                    .getColor(R.color.dialog_menu_red_item)), 0,
                            menuItems[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    items[i] = new SpannableString(menuItems[i]);
                    items[i].setSpan(new ForegroundColorSpan(LoopApplication
                                    .getInstance().getResources()
                                    .getColor(R.color.dialog_menu_blue_item)), 0,
                            menuItems[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return items;
    }

    /**
     * Recognises the same keys as iconForQuestionType but returns a string resource, or -1; keep
     * both lists in step when adding a type.
     */
    public static int getTypeNameRes(String type) {
        int index = -1;
        if (type != null) {
            if (type.equals("star")) {
                index = R.string.survey_question_type_star;
            } else if (type.equals("comment")) {
                index = R.string.survey_question_type_comment;
            } else if (type.equals("email")) {
                index = R.string.survey_question_type_email;
            } else if (type.equals("custom")) {
                index = R.string.survey_question_type_choice;
            } else if (type.equals("numerical")) {
                index = R.string.survey_question_type_number;
            } else if (type.equals("yesNo")) {
                index = R.string.survey_question_type_yesNo;
            } else if (type.equals("frequency")) {
                index = R.string.survey_question_type_frequency;
            } else if (type.equals("emoticon")) {
                index = R.string.survey_question_type_emoticon;
            }
        }
        return index;
    }

    /**
     * Reverse of animateBottomUp: the leaving screen slides down over one that holds still.
     */
    public static void animateBottomDown(Activity activity) {
        activity.overridePendingTransition(R.anim.hold,
                R.anim.activity_up_bottom);
    }

    /**
     * Uses the hold animation on both sides so the switch shows no visible motion.
     */
    public static void disableTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    public static Point getScreenSize(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Display.getSize exists from API 13; older devices fall back to getWidth and getHeight.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.x = display.getWidth(); // deprecated
            size.y = display.getHeight(); // deprecated
        }

        return size;
    }
}
