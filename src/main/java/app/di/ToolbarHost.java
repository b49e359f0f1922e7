/*
 * Hosts expose a toolbar; the app bar is optional and defaults to null through AppBarLookup unless
 * an implementer overrides getAppBar.
 */
package app.di;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public interface ToolbarHost {

    Toolbar getToolbar();

    default AppBarLayout getAppBar() {
        return AppBarLookup.getAppBar(this);
    }

    static abstract class AppBarLookup {
        // by default a host has no app bar
        public static AppBarLayout getAppBar(ToolbarHost host) {
            return null;
        }
    }
}
