/*
 * Empty lifecycle hooks; JZSDK forwards onCreate, onResume, onPause and onDestroy here only when
 * an adapter has been set.
 */
package com.ixnofen.sdk;

/**
 * Hears the game Activity's lifecycle, which the game forwards through JZSDK. Override what is
 * needed.
 */
public class ActivityCallbackAdapter {

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
