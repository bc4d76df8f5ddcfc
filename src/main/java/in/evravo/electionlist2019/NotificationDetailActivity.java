/*
 * Shows one notification in full by reusing the list row layout and filling its three text views
 * from the Notifications object in the intent.
 */
package in.evravo.electionlist2019;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import in.evravo.electionlist2019.model.Notifications;

/**
 * One notification in full, as RecyclerNotificationsAdapter hands it on in the "notifications"
 * extra.
 */
public class NotificationDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adapter_notifications);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The intent must carry this extra as a Notifications, which works because that class is
        // Serializable. The value is used with no null check.
        Notifications notifications = (Notifications) getIntent().getSerializableExtra("notifications");
        ((TextView) findViewById(R.id.txt_title)).setText(notifications.getTitle());
        ((TextView) findViewById(R.id.txt_short_form)).setText(notifications.getShortForm());
        ((TextView) findViewById(R.id.txt_date)).setText(notifications.getCreatedAt());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back.
        onBackPressed();
        return true;
    }
}
