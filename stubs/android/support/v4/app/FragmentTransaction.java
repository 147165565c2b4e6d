// Stand-in for the old support library's FragmentTransaction, which Glide 3 names (not served on Maven Central).
package android.support.v4.app;

import java.util.HashMap;
import java.util.Map;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final Map<String, Fragment> added = new HashMap<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        added.put(tag, fragment);
        return this;
    }

    public int commitAllowingStateLoss() {
        // Applied at once here; a support-library commit runs later, asynchronously.
        manager.fragments.putAll(added);
        return 0;
    }
}
