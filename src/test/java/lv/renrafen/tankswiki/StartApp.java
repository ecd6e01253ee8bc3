/*
 * Starts the app the way the launcher would. It asks the package manager for the launch intent,
 * loads the activity class that intent names, builds it through Robolectric and prints the view
 * tree under the content root. print writes one line per view, indented two spaces per level. Each
 * line shows the view's checked state and text where it has them, and its size once laid out.
 */
package lv.renrafen.tankswiki;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test: starts the app as the launcher does, with the manifest's
 * application and launcher activity, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the class named in the launch intent is not an
		// Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(app.getClass().getSimpleName() + " started " + launcher.getSimpleName() + ":");
		print(screen.findViewById(android.R.id.content), "");
	}

	static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		if (view instanceof CompoundButton) line += ((CompoundButton)view).isChecked() ? " [x]" : " [ ]";
		if (view instanceof TextView) line += " \"" + ((TextView)view).getText() + "\"";
		// A size is printed only when the height is positive, so views with no layout show no
		// dimensions.
		System.out.println(line + (view.getHeight() > 0 ? " (" + view.getWidth() + "x" + view.getHeight() + ")" : ""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) print(((ViewGroup)view).getChildAt(i), indent + "  ");
		}
	}
}
