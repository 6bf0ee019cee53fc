// Stand-in for the support library's Fragment, which no registry here serves. FragmentManager runs
// the lifecycle; where the project calls a member under two names, the short one hands on to the
// long one, so an override under either name runs.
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

    public FragmentActivity l() { return getActivity(); }

    public FragmentActivity getActivity() { return activity; }

    public Context j() { return getContext(); }

    public Context getContext() { return activity; }

    public Resources m() { return getResources(); }

    public Resources getResources() { return activity.getResources(); }

    public Bundle h() { return getArguments(); }

    public Bundle getArguments() { return arguments; }

    /** setArguments */
    public void g(Bundle args) { arguments = args; }

    public void a(Context context) { onAttach(context); }

    public void onAttach(Context context) { activity = (FragmentActivity) context; }

    /** onCreate */
    public void a(Bundle savedInstanceState) { }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated */
    public void d(Bundle savedInstanceState) { }

    /** onDetach */
    public void c() { activity = null; }
}
