// Stand-in for the support library's FragmentTransaction: one replace, committed at once.
package android.support.v4.app;

public class FragmentTransaction {
    private final FragmentManager manager;
    int containerId;
    Fragment added;
    Fragment removed;
    boolean onBackStack;

    FragmentTransaction(FragmentManager manager) { this.manager = manager; }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        containerId = containerViewId;
        added = fragment;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        onBackStack = true;
        return this;
    }

    /**
     * Applies at once, where the library's commit() only schedules it.
     */
    public void commit() { manager.commit(this); }
}
