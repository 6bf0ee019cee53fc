// Stand-in for the support library's FragmentActivity: an Activity with a FragmentManager, whose
// back stack Back pops before the activity finishes.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() { return fragmentManager; }

    @Override
    public void onBackPressed() {
        if (!fragmentManager.popBackStackImmediate())
            super.onBackPressed();
    }
}
