// Stand-in for the old support library's Fragment, which Glide 3 names (not served on Maven Central).
// Only what Glide's support path calls; the app never takes that path (it has no support FragmentActivity).
package android.support.v4.app;

import android.app.Activity;

public class Fragment {
    private FragmentActivity activity;
    private Fragment parent;
    private final FragmentManager childFragmentManager = new FragmentManager();

    public FragmentActivity getActivity() {
        return activity;
    }

    public Fragment getParentFragment() {
        // parent is never set, so this always gives null here; the support library gives a nested
        // fragment's parent.
        return parent;
    }

    public FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }

    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) {
            this.activity = (FragmentActivity) activity;
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
        activity = null;
    }

    public void onLowMemory() {
    }
}
