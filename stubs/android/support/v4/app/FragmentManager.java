// Stand-in for the support library's FragmentManager: replaces the fragment shown in a container
// (attach, create, view into the container, activity created) and undoes it on Back.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayDeque;

public class FragmentManager {
    private final FragmentActivity activity;
    private final SparseArray<Fragment> shown = new SparseArray<>();
    private final ArrayDeque<FragmentTransaction> backStack = new ArrayDeque<>();

    FragmentManager(FragmentActivity activity) { this.activity = activity; }

    public FragmentTransaction a() { return beginTransaction(); }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(this); }

    void commit(FragmentTransaction transaction) {
        ViewGroup container = activity.findViewById(transaction.containerId);
        Fragment old = shown.get(transaction.containerId);
        if (old != null) {
            container.removeView(old.view);
            if (!transaction.onBackStack)
                old.c();
        }
        transaction.removed = old;
        Fragment fragment = transaction.added;
        fragment.a((Context) activity);
        fragment.a((Bundle) null);
        fragment.view = fragment.a(activity.getLayoutInflater(), container, null);
        container.addView(fragment.view);
        shown.put(transaction.containerId, fragment);
        fragment.d(null);
        if (transaction.onBackStack)
            backStack.push(transaction);
    }

    boolean popBackStackImmediate() {
        FragmentTransaction transaction = backStack.poll();
        if (transaction == null)
            return false;
        ViewGroup container = activity.findViewById(transaction.containerId);
        container.removeView(transaction.added.view);
        transaction.added.c();
        if (transaction.removed != null)
            container.addView(transaction.removed.view);
        shown.put(transaction.containerId, transaction.removed);
        return true;
    }
}
