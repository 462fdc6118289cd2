// Stand-in for support-v7's ActionBar: hands each call on to the framework's action bar, when the
// activity has one.
package android.support.v7.app;

public class ActionBar {
    public static final int NAVIGATION_MODE_STANDARD = android.app.ActionBar.NAVIGATION_MODE_STANDARD;

    private final android.app.ActionBar actionBar;

    /**
     * A null framework bar makes every call a no-op. Support-v7 gives no ActionBar at all when the
     * activity has none.
     */
    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setHomeButtonEnabled(boolean enabled) {
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    public void setNavigationMode(int mode) {
        if (actionBar != null) {
            actionBar.setNavigationMode(mode);
        }
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(enabled);
        }
    }

    public void setTitle(CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }
}
