/*
 * Checks the launcher screen against the ElectionServer. The package's launch intent names
 * HomeScreenActivity, and notifications load into the list. The PAN INDIA button starts
 * StatesActivity, and a tapped row starts NotificationDetailActivity with the whole Notifications
 * object. The second test checks that push text carried as extras shows as a dialog, both at
 * launch and through onNewIntent.
 */
package in.evravo.electionlist2019;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.evravo.electionlist2019.model.Notifications;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeScreenActivityTest extends ServerTest {

    @Test
    public void launcherListsNotificationsAndOpensStatesAndDetail() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("in.evravo.electionlist2019");
        assertEquals(HomeScreenActivity.class.getName(), launch.getComponent().getClassName());
        // Before the real run, checks that the progress dialog of an unfinished load is dismissed
        // when the screen is destroyed.
        leaveWhileLoading(HomeScreenActivity.class);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class, launch).setup().get();
        RecyclerView list = rows(home, 2);
        View row = list.getChildAt(0);
        assertEquals("Polling dates announced", text(row, R.id.txt_title));
        assertEquals("Seven phases from 11 April", text(row, R.id.txt_short_form));
        assertEquals("10 Mar 2019 14:05 PM", text(row, R.id.txt_date));

        home.findViewById(R.id.btn_pan_india).performClick();
        next(home, StatesActivity.class);

        // The click target is the row's l_main view, not the row itself.
        list.getChildAt(1).findViewById(R.id.l_main).performClick();
        NotificationDetailActivity detail = next(home, NotificationDetailActivity.class);
        // The extra carries the second row's Notifications, and the detail screen shows its fields
        // unchanged.
        assertEquals("Counting day", ((Notifications) detail.getIntent().getSerializableExtra("notifications")).getTitle());
        View content = detail.findViewById(android.R.id.content);
        assertEquals("Counting day", text(content, R.id.txt_title));
        assertEquals("Votes are counted on 23 May", text(content, R.id.txt_short_form));
        assertEquals("2019-05-20 09:30:00", text(content, R.id.txt_date));
    }

    @Test
    public void showsTheTitleAndBodyOfATappedPushMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeScreenActivity.class)
                .putExtra("title", "Result").putExtra("body", "Counting starts at 8");
        // setup hands the launch intent to onCreate, which shows the dialog at once.
        ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class, intent).setup();
        assertDialog("Result", "Counting starts at 8");

        // With the home screen on top, a second message arrives through onNewIntent.
        controller.newIntent(new Intent(intent).putExtra("title", "Turnout").putExtra("body", "66%"));
        assertDialog("Turnout", "66%");
    }

    private static void assertDialog(String title, String message) {
        // Takes the most recent dialog, so each assertion sees the one just shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }
}
