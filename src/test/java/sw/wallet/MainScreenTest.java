/*
 * Checks the main screen's bottom tabs and its start-up permission request. Choosing a tab must
 * show the matching fragment type and title. Start-up asks for four permissions with request code
 * 111 until they are granted, after which a new start asks for nothing.
 */
package sw.wallet;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import sw.wallet.fragment.AccountFragment;
import sw.wallet.fragment.GiftFragment;
import sw.wallet.fragment.TasksFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppDriver {

    @Test
    public void tabsSwitchFragmentAndTitleUnderTheTotal() {
        MainActivity main = signIn(newAccount()).get();
        // Waits for the back end's total so the screen has settled before the tabs are switched.
        waitForText(main, R.id.tv_coins, "0");

        // Tasks is the tab shown at start, before any selection.
        assertEquals("Tasks", text(main, R.id.tv_title));
        select(main, R.id.item_gift, "Gift", GiftFragment.class);
        select(main, R.id.item_account, "Account", AccountFragment.class);
        select(main, R.id.item_tasks, "Tasks", TasksFragment.class);
    }

    @Test
    public void permissionsAreAskedUntilGranted() {
        MainActivity main = signIn(newAccount()).get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(111, request.requestCode);
        assertEquals(4, request.requestedPermissions.length);

        // the user grants them; the next start asks for nothing
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // The permission result is delivered by hand, with one grant for each of the four
        // requested permissions.
        main.onRequestPermissionsResult(111, request.requestedPermissions, granted);
        MainActivity again = open(MainActivity.class, main.getIntent()).get();
        // After the grants, a new instance of the screen makes no request, so the last request is
        // null.
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    private static void select(MainActivity main, int item, String title, Class<? extends Fragment> type) {
        // Selects the tab, checks the fragment type it returned, and then checks the title.
        assertTrue(type.isInstance(tab(main, item)));
        assertEquals(title, text(main, R.id.tv_title));
    }
}
