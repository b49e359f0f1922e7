/*
 * Implemented by hosts that expose their BottomNavigationView to callers.
 */
package app.di;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public interface BottomNavHost {
    BottomNavigationView getBottomNav();
}
