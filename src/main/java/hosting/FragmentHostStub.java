/*
 * Fragment factory that falls back to a blank fragment when a class fails to instantiate, for kind
 * 3 only.
 */
package hosting;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

/**
 * The fragment factory that MainActivity installs (kind 3). Fragments with a no-arg constructor
 * are made as usual; a screen that only has constructors with arguments (it was built in code
 * and cannot be restored by name) comes back as an empty stand-in fragment, which the activity's
 * own start-up then replaces.
 */
public final class FragmentHostStub extends FragmentFactory {
    public final int kind;
    public final int flags;

    public FragmentHostStub(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public Fragment instantiate(ClassLoader classLoader, String className) {
        try {
            // The standard factory needs a public no-argument constructor and throws
            // InstantiationException otherwise.
            return super.instantiate(classLoader, className);
        } catch (Fragment.InstantiationException e) {
            // Other kinds rethrow, so restoring fails just as with the default factory.
            if (kind != 3) {
                throw e;
            }
            return new Fragment();
        }
    }
}
