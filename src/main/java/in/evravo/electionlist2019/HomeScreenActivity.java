/*
 * Runs the app's main screen. A button opens StatesActivity, the server's notifications fill a
 * list below it, and a push message carried in the intent appears as a dialog. The response
 * callback appends to the same list the adapter holds and then notifies it. showMessage runs from
 * onCreate for the launching intent and from onNewIntent for later ones, so a message also shows
 * on a screen that is already open.
 */
package in.evravo.electionlist2019;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.evravo.electionlist2019.adapter.RecyclerNotificationsAdapter;
import in.evravo.electionlist2019.constants.Constants;
import in.evravo.electionlist2019.model.Notifications;
import in.evravo.electionlist2019.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: PAN INDIA opens the states list, and the notifications from the server are listed
 * below it. A tapped push message opens this screen with its title and body.
 */
public class HomeScreenActivity extends AppCompatActivity {
    Activity activity;
    RecyclerView recycler_view;
    /**
     * Shared with the adapter; the response appends to it in place.
     */
    ArrayList<Notifications> notificationsArrayList = new ArrayList<>();
    RecyclerNotificationsAdapter recyclerNotificationsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        activity = this;
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(activity));
        recyclerNotificationsAdapter = new RecyclerNotificationsAdapter(activity, notificationsArrayList);
        recycler_view.setAdapter(recyclerNotificationsAdapter);
        findViewById(R.id.btn_pan_india).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, StatesActivity.class));
            }
        });
        // Each entry must carry title, shortForm and createdAt, all read as strings.
        Utils.getJsonArray(activity, Constants.GET_NOTIFICATION, new Utils.OnJsonArray() {
            @Override
            public void onJsonArray(JSONArray jsonArray) throws JSONException {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Notifications notifications = new Notifications();
                    notifications.setTitle(jsonObject.getString("title"));
                    notifications.setShortForm(jsonObject.getString("shortForm"));
                    notifications.setCreatedAt(jsonObject.getString("createdAt"));
                    notificationsArrayList.add(notifications);
                }
                recyclerNotificationsAdapter.notifyDataSetChanged();
            }
        });
        // Reads the launching intent, so a tapped message shows its dialog while the list request
        // is still under way.
        showMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this existing screen shows its message here; the test delivers
        // a second message this way.
        showMessage(intent);
    }

    /**
     * Shows the title and body that MyFirebaseInstanceIDService puts on the intent of a push
     * message.
     */
    void showMessage(Intent intent) {
        // Only the presence of "body" is checked, so a message with a body but no title still
        // shows, without a title. The OK button has no listener and just closes the dialog.
        if (intent.hasExtra("body")) {
            new AlertDialog.Builder(activity)
                    .setTitle(intent.getStringExtra("title"))
                    .setMessage(intent.getStringExtra("body"))
                    .setPositiveButton("OK", null)
                    .show();
        }
    }
}
