package stubs.start;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.zenlalio.android.coolmart.AppProcess;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServerRule;

/**
 * The start command (README, "Start command and stand-ins"): {@code mvn -B test -Dtest=Start}. With the stand-in
 * servers up it boots the app in Robolectric as Android does: Robolectric creates the application named in the
 * manifest, then this starts the launcher activity that the package manager resolves from the intent filters, and
 * follows what the app starts (activities, services) until nothing new happens for start.wait ms. It prints the
 * visible texts of the screen reached (and of a dialog or popup window over it) and saves a PNG of it.
 * <ul>
 * <li>-Dstart.agreed=true: a later launch, the privacy agreement already given (the preference ProtocolUtils reads).
 * <li>-Dstart.component=CLASS (".X" = app package + ".X"), -Dstart.action=ACTION, -Dstart.extras=k=v,n:int=1,b:bool=true
 * (types int, long, bool; default String): start that activity, service or receiver instead of the launcher.
 * <li>-Dstart.wait=MS (default 4000), -Dstart.png=FILE (default target/start.png).
 * </ul>
 * Its name matches none of surefire's default test patterns, so a plain {@code mvn test} does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private Application app;
    private PackageManager pm;

    @Test
    public void start() throws Exception {
        // As on Android, the app runs in a process named after its package (MainApplication's main-process start-up),
        // and the platform's default hostname verifier checks the certificate's names (the JVM's refuses every host);
        // the application is made lazily so that both hold before it is created.
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        AppProcess.nameMainProcess();
        app = RuntimeEnvironment.getApplication();
        pm = app.getPackageManager();
        log("application " + app.getClass().getName());
        if (Boolean.getBoolean("start.agreed")) {
            PrefUtils.init(app);
            PrefUtils.putBoolean("auto_update_user_set", true);
            log("agreement given (auto_update_user_set=true)");
        }

        Intent intent = firstIntent();
        log("starting " + intent);
        launch(intent);
        long wait = Long.getLong("start.wait", 4000L);
        long end = System.currentTimeMillis() + wait;
        long last = System.currentTimeMillis() + 60000L;
        while (System.currentTimeMillis() < Math.min(end, last)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                startActivity(next);
                end = System.currentTimeMillis() + wait;
            }
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                startService(next);
            }
        }
        shadowOf(getMainLooper()).idle();
        show();
    }

    private Intent firstIntent() {
        String component = System.getProperty("start.component", "");
        if (component.isEmpty()) {
            Intent launcher = pm.getLaunchIntentForPackage(app.getPackageName());
            if (launcher == null) {
                throw new IllegalStateException("no launcher activity (MAIN/LAUNCHER) in the manifest");
            }
            return launcher;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(app.getPackageName(),
                component.startsWith(".") ? app.getPackageName() + component : component));
        String action = System.getProperty("start.action", "");
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String name = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                if (name.endsWith(":int")) {
                    intent.putExtra(name.substring(0, name.length() - 4), Integer.parseInt(value));
                } else if (name.endsWith(":long")) {
                    intent.putExtra(name.substring(0, name.length() - 5), Long.parseLong(value));
                } else if (name.endsWith(":bool")) {
                    intent.putExtra(name.substring(0, name.length() - 5), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(name, value);
                }
            }
        }
        return intent;
    }

    /** The first intent: an activity, else a service, else a receiver of the manifest. */
    private void launch(Intent intent) throws Exception {
        if (pm.resolveActivity(intent, 0) != null) {
            startActivity(intent);
        } else if (pm.resolveService(intent, 0) != null) {
            startService(intent);
        } else if (!pm.queryBroadcastReceivers(intent, 0).isEmpty()) {
            ResolveInfo info = pm.queryBroadcastReceivers(intent, 0).get(0);
            log("receiver " + info.activityInfo.name);
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name)
                    .getDeclaredConstructor().newInstance();
            receiver.onReceive(app, intent);
        } else {
            throw new IllegalStateException("no activity, service or receiver in the manifest for " + intent);
        }
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) throws Exception {
        ResolveInfo info = pm.resolveActivity(intent, 0);
        if (info == null) {
            log("no activity in the manifest for " + intent + " (not started)");
            return;
        }
        ActivityInfo activity = info.activityInfo;
        String name = activity.targetActivity != null ? activity.targetActivity : activity.name;
        log("activity " + name);
        Intent explicit = new Intent(intent).setComponent(new ComponentName(activity.packageName, name));
        for (ActivityController<? extends Activity> previous : activities) {
            if (previous.get().isFinishing() && !previous.get().isDestroyed()) {
                previous.pause().stop().destroy();
            }
        }
        ActivityController<? extends Activity> top = top();
        if (top != null && !top.get().isFinishing()) {
            top.pause().stop();
        }
        activities.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), explicit).setup());
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        ResolveInfo info = pm.resolveService(intent, 0);
        if (info == null) {
            log("no service in the manifest for " + intent + " (not started)");
            return;
        }
        log("service " + info.serviceInfo.name);
        try {
            Robolectric.buildService((Class<? extends Service>) Class.forName(info.serviceInfo.name), intent)
                    .create().startCommand(0, 1);
        } catch (Throwable e) {
            log("service " + info.serviceInfo.name + " failed: " + e);
            e.printStackTrace();
        }
    }

    private ActivityController<? extends Activity> top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Prints the visible texts of the screen reached (and of a dialog over it) and saves its PNG. */
    private void show() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            log("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        ActivityController<? extends Activity> top = top();
        if (top == null) {
            log("no activity on screen" + (activities.isEmpty() ? "" : " (the last one, "
                    + activities.get(activities.size() - 1).get().getClass().getName() + ", finished)"));
            return;
        }
        Activity activity = top.get();
        View decor = activity.getWindow().getDecorView();
        System.out.println("[start] screen " + activity.getClass().getName() + ":");
        printTexts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] dialog " + dialog.getClass().getName() + ":");
            printTexts(dialog.getWindow().getDecorView());
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // a popup window over it (PopupWindow): its texts, and drawn at its place
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams place = (WindowManager.LayoutParams) root.getLayoutParams();
            if (root.isShown() && place.type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                System.out.println("[start] popup:");
                printTexts(root);
                canvas.save();
                canvas.translate(place.x, place.y);
                root.draw(canvas);
                canvas.restore();
            }
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        log("picture " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void log(String message) {
        System.out.println("[start] " + message);
    }
}
