package com.renvato.playing11.prediction.d11;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the screen tests share: the app as its host starts it, an empty database, waiting helpers. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void clearDatabase() {
        app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().removeValue();
        idle();
    }

    /** Runs the main looper through what falls due within 100 ms: dialog messages, database round trips. */
    protected static void idle() {
        idleFor(100);
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while the libraries' own threads work. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idleFor(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The positions that the adapter announces as inserted from now on. */
    protected static List<Integer> insertedPositions(RecyclerView.Adapter<?> adapter) {
        List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                for (int i = 0; i < itemCount; i++) inserted.add(positionStart + i);
            }
        });
        return inserted;
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Makes this device an admin device: its id goes into the stored admin list. */
    protected void makeAdminDevice() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "admin-device-1");
        prefs().edit().putString("string_array_admin_devices_id", "other-device, admin-device-1").apply();
    }

    /** Writes one whole record, as the server holds it, under the given node. */
    protected void putRecord(int node, String key, String... childAndValue) {
        Map<String, Object> record = new HashMap<>();
        for (int i = 0; i < childAndValue.length; i += 2) record.put(childAndValue[i], childAndValue[i + 1]);
        FirebaseDatabase.getInstance().getReference().child(app.getString(node)).child(key).setValue(record);
        idle();
    }

    protected void putPrediction(String key, String... childAndValue) {
        putRecord(R.string.str_login_users, key, childAndValue);
    }

    /** What the database holds for one prediction record, read once through its own API. */
    protected DataSnapshot readPrediction(String key) {
        DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(app.getString(R.string.str_login_users)).child(key)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        result[0] = snapshot;
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        idle();
        return result[0];
    }
}
