// Stand-in for the support library's Fragment, which no registry here serves. FragmentManager runs
// the lifecycle.
package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private FragmentActivity activity;
    private Bundle arguments;
    View view;

    public FragmentActivity getActivity() { return activity; }

    public Context getContext() { return activity; }

    /**
     * When not attached, this stub throws NullPointerException, unlike the support library, which
     * throws IllegalStateException.
     */
    public Resources getResources() { return activity.getResources(); }

    public Bundle getArguments() { return arguments; }

    public void setArguments(Bundle args) { arguments = args; }

    public void onAttach(Context context) { activity = (FragmentActivity) context; }

    public void onCreate(Bundle savedInstanceState) { }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) { }

    public void onDetach() { activity = null; }
}
