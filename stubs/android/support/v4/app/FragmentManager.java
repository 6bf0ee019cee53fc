// Stand-in for the support library's FragmentManager: replaces the fragment shown in a container
// (attach, create, view into the container, activity created) and undoes it on Back.
package android.support.v4.app;

import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayDeque;

public class FragmentManager {
    private final FragmentActivity activity;
    private final SparseArray<Fragment> shown = new SparseArray<>();
    private final ArrayDeque<FragmentTransaction> backStack = new ArrayDeque<>();

    FragmentManager(FragmentActivity activity) { this.activity = activity; }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(this); }

    void commit(FragmentTransaction transaction) {
        ViewGroup container = activity.findViewById(transaction.containerId);
        Fragment old = shown.get(transaction.containerId);
        if (old != null) {
            container.removeView(old.view);
            if (!transaction.onBackStack)
                old.onDetach();
        }
        transaction.removed = old;
        Fragment fragment = transaction.added;
        fragment.onAttach(activity);
        fragment.onCreate(null);
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        container.addView(fragment.view);
        shown.put(transaction.containerId, fragment);
        fragment.onActivityCreated(null);
        if (transaction.onBackStack)
            backStack.push(transaction);
    }

    /**
     * Popping puts back the replaced fragment's old view with no lifecycle calls. The support
     * library destroys that view on replace and builds it again through onCreateView.
     */
    boolean popBackStackImmediate() {
        FragmentTransaction transaction = backStack.poll();
        if (transaction == null)
            return false;
        ViewGroup container = activity.findViewById(transaction.containerId);
        container.removeView(transaction.added.view);
        transaction.added.onDetach();
        if (transaction.removed != null)
            container.addView(transaction.removed.view);
        shown.put(transaction.containerId, transaction.removed);
        return true;
    }
}
