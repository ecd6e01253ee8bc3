/*
 * Checks the main screen with Robolectric. It covers the class buttons, nation boxes and About
 * button in layout order, with the ad banner last, and the link in both directions between the
 * boxes and the stored "FilterTanks..." flags. It also checks that About opens its screen and that
 * each of the four options menu items starts its screen or intent.
 */
package lv.renrafen.tankswiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.google.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Test
	public void mainScreenShowsClassButtonsNationBoxesAboutAndBanner() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();

		// Screens.texts collects every visible text depth-first, so this fixes both the labels and
		// their order.
		assertEquals(Arrays.asList("Light tanks", "Medium tanks", "Heavy tanks", "Tank destroyers", "SPG",
			"USSR", "Germany", "USA", "China", "About"), Screens.texts(main.findViewById(R.id.llMainScreen)));
		// On a fresh run all four boxes start checked, matching the true default used when the
		// flags are read.
		for (int id : new int[]{R.id.cbxTanksUSSR, R.id.cbxTanksGermany, R.id.cbxTanksUSA, R.id.cbxTanksChina}) {
			assertTrue(((CheckBox)main.findViewById(id)).isChecked());
		}
		LinearLayout screen = main.findViewById(R.id.llMainScreen);
		// The banner must be the layout's last child.
		assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void nationBoxStoresItsFlagAndBoxesShowStoredFlagsOnResume() {
		ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
		ActivityMain main = controller.get();

		// One click unchecks Germany and must store false at once, while the other nations stay
		// true.
		main.findViewById(R.id.cbxTanksGermany).performClick();
		assertFalse(TanksWikiApp.ocPrefs.getBoolean("FilterTanksGermany", true));
		assertTrue(TanksWikiApp.ocPrefs.getBoolean("FilterTanksUSA", true));

		// The flags are changed directly and the screen is then paused and resumed, which shows
		// that the boxes are read from storage again on resume.
		TanksWikiApp.ocPrefs.edit().putBoolean("FilterTanksChina", false).putBoolean("FilterTanksGermany", true).commit();
		controller.pause().resume();
		assertFalse(((CheckBox)main.findViewById(R.id.cbxTanksChina)).isChecked());
		assertTrue(((CheckBox)main.findViewById(R.id.cbxTanksGermany)).isChecked());
	}

	@Test
	public void aboutButtonOpensAboutScreen() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();

		main.findViewById(R.id.btnAbout).performClick();
		ActivityAbout about = Screens.started(main, ActivityAbout.class);

		assertTrue(Screens.texts(about.findViewById(android.R.id.content)).contains(about.getString(R.string.aboutauthors)));
	}

	@Test
	public void menuItemsStartTheirScreens() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
		Menu menu = new PopupMenu(main, main.findViewById(R.id.btnAbout)).getMenu();
		main.onCreateOptionsMenu(menu);
		assertEquals(4, menu.size());

		assertEquals("Player lookup", menu.getItem(0).getTitle().toString());
		main.onOptionsItemSelected(menu.getItem(0));
		Screens.started(main, ActivityPlayerLookup.class);
		assertEquals("Tech tree", menu.getItem(1).getTitle().toString());
		main.onOptionsItemSelected(menu.getItem(1));
		Screens.started(main, ActivityTechTreeNationalityChooser.class);
		assertEquals("Clan lookup", menu.getItem(2).getTitle().toString());
		main.onOptionsItemSelected(menu.getItem(2));
		Screens.started(main, ActivityClanLookup.class);

		assertEquals("Donate", menu.getItem(3).getTitle().toString());
		main.onOptionsItemSelected(menu.getItem(3));
		// Donate starts no app screen but a view intent, checked only by its action and the start
		// of its address.
		Intent donate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, donate.getAction());
		assertTrue(donate.getData().toString().startsWith("https://www.paypal.com/cgi-bin/webscr?cmd=_donations"));
	}
}
