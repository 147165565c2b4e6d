// Stand-in for the old support library's FragmentManager, which Glide 3 names (not served on Maven Central):
// keeps the fragments added to it by tag.
package android.support.v4.app;

import java.util.HashMap;
import java.util.Map;

public class FragmentManager {
    final Map<String, Fragment> fragments = new HashMap<>();

    public Fragment findFragmentByTag(String tag) {
        return fragments.get(tag);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }
}
