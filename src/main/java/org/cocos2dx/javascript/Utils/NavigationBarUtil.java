/*
 * Sets and clears FLAG_NOT_FOCUSABLE on a dialog's window, and sets immersive-sticky flags on its
 * decor view to hide the navigation bar.
 */
package org.cocos2dx.javascript.Utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps a dialog from bringing the navigation bar back while it shows.
 */
public class NavigationBarUtil {

    /**
     * The window takes no focus, so showing it does not reveal the navigation bar.
     */
    public static void focusNotAle(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Hides the navigation bar, immersive, so that it stays hidden until the user swipes.
     */
    public static void hideNavigationBar(Window window) {
        // LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION keep the content laid out as if the bar were
        // hidden, so it does not shift when the bar comes and goes.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Undoes focusNotAle, so the window can take focus and key input again.
     */
    public static void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
