package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, playing the part of Android's launcher under Robolectric: it asks the package
 * manager for the manifest's MAIN/LAUNCHER activity, creates that activity as a tap on the icon
 * would, waits until its screen has loaded and prints what the screen shows.
 * Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() {
		Activity activity = launch().get();
		System.out.println(activity.getTitle() + " shows:");
		print(activity.getWindow().getDecorView());
	}

	/** Starts the launcher activity and waits until its screen has a button. */
	public static ActivityController<? extends Activity> launch() {
		SoundFiles.install();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		ActivityController<? extends Activity> activity;
		try {
			activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name)
					.asSubclass(Activity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		waitFor(() -> hasButton(activity.get().getWindow().getDecorView()));
		return activity;
	}

	/** Runs the main looper, as a device does, until the condition holds; ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) {
		// Robolectric's clocks stand still; the sleeps are real time.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i == 500)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static boolean hasButton(View view) {
		if (view instanceof android.widget.Button)
			return view.isShown();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (hasButton(((ViewGroup) view).getChildAt(i)))
					return true;
		return false;
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown())
			System.out.println("  " + ((TextView) view).getText()
					+ (view instanceof android.widget.Button ? (view.isEnabled() ? " [enabled]" : " [disabled]") : ""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
