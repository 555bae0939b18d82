package app.calculator;

import app.albumlist.AlbumListFragment;
import app.ui.MainActivity;
import cn.evnemex.pv.PVApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AppStart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J1 and J10: the start shows the calculator for a returning user; the real code typed on it opens the vault. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorUnlockTest extends AppStart {
    @Test
    public void realCodeOpensTheVault() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        assertNotNull(describe(activity), fragment(activity, CalculatorFragment.class));
        typeCalculator(activity, "1234%");
        assertNull(fragment(activity, CalculatorFragment.class));
        assertNotNull(fragment(activity, AlbumListFragment.class));
        assertFalse(PVApplication.flag);
    }
}
