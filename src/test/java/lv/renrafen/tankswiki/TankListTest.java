/*
 * Drives the tank list, the quick info dialog and the full info screen, starting from the main
 * screen's class buttons. Rows are read by asking the adapter for each row's view and joining its
 * visible texts into "name (tier) nation". The tests cover the nation filters, both from stored
 * flags and from the boxes on the list, as well as the four sort orders with their checked menu
 * item and Russian names. They also cover the equipment toggle and the full info values, modules
 * and links, plus a tank without turrets, an SPG and a Chinese tank.
 */
package lv.renrafen.tankswiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TankListTest {
	/** Opens a class's list from the main screen's button. */
	private static ActivityShowClass openList(int button) {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		main.findViewById(button).performClick();
		return Screens.started(main, ActivityShowClass.class);
	}

	/** Each row as "name tier nation". */
	private static List<String> rows(ActivityShowClass list) {
		ListView view = list.findViewById(R.id.livChooseTankList);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// getView with a null convertView builds a new row for each position, so rows can be
			// read without the list being laid out.
			rows.add(String.join(" ", Screens.texts(view.getAdapter().getView(i, null, view))));
		}
		return rows;
	}

	private static AlertDialog quickInfo(ActivityShowClass list, int row) {
		shadowOf((ListView)list.findViewById(R.id.livChooseTankList)).performItemClick(row);
		// The click posts its work to the main looper, and idling lets the dialog appear before
		// getLatestDialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog)ShadowDialog.getLatestDialog();
	}

	private static ActivityFullTankInfo fullInfo(int button, int row) {
		ActivityShowClass list = openList(button);
		// The quick info dialog's positive button opens the full info screen for the same tank.
		quickInfo(list, row).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return Screens.started(list, ActivityFullTankInfo.class);
	}

	@Test
	public void classButtonListsThatClassOfCheckedNationsWithRomanTiers() {
		ActivityShowClass list = openList(R.id.btnTanksHeavy);

		assertEquals("Class: Heavy tanks", Screens.text(list, R.id.titleTankClass));
		// The default order is by name, with tiers as Roman numerals.
		assertEquals(Arrays.asList("IS-3 (VIII) USSR", "M6 (VI) USA", "Maus (X) Germany"), rows(list));

		// The flags are read when a list opens, so a list built after this change leaves out the
		// US tank.
		TanksWikiApp.ocPrefs.edit().putBoolean("FilterTanksUSA", false).commit();
		assertEquals(Arrays.asList("IS-3 (VIII) USSR", "Maus (X) Germany"), rows(openList(R.id.btnTanksHeavy)));
	}

	@Test
	public void uncheckingNationBoxOnTheListDropsItsTanks() {
		ActivityShowClass list = openList(R.id.btnTanksLight);

		list.findViewById(R.id.cbxTanksGermany).performClick();
		// Unchecking Germany on the list filters the rows at once and stores the same flag the
		// main screen uses.
		assertEquals(Arrays.asList("MS-1 (I) USSR", "T1 Cunningham (I) USA"), rows(list));
		assertFalse(TanksWikiApp.ocPrefs.getBoolean("FilterTanksGermany", true));

		list.findViewById(R.id.cbxTanksUSSR).performClick();
		list.findViewById(R.id.cbxTanksUSA).performClick();
		// With every nation unchecked the list is empty.
		assertEquals(Arrays.asList(), rows(list));
	}

	@Test
	public void sortItemsOrderTheListAndTheStoredOneIsCheckedWhenMenuOpens() {
		ActivityShowClass list = openList(R.id.btnTanksHeavy);
		// The options menu is filled into a PopupMenu's menu so that the same menu can later be
		// passed to onMenuOpened.
		Menu menu = new PopupMenu(list, list.findViewById(R.id.titleTankClass)).getMenu();
		list.onCreateOptionsMenu(menu);
		int[] items = {R.id.sortbynameasc, R.id.sortbynamedesc, R.id.sortbytierasc, R.id.sortbytierdesc};
		// The expected order for each item: name up, name down, tier up (M6 VI, IS-3 VIII, Maus X)
		// and tier down.
		String[][] orders = {{"IS-3", "M6", "Maus"}, {"Maus", "M6", "IS-3"}, {"M6", "IS-3", "Maus"}, {"Maus", "IS-3", "M6"}};

		for (int i = 0; i < items.length; i++) {
			shadowOf(list).clickMenuItem(items[i]);
			List<String> names = new ArrayList<String>();
			// Each row is cut at " (" so that only the name is compared.
			for (String row : rows(list)) names.add(row.substring(0, row.indexOf(" (")));
			assertEquals(Arrays.asList(orders[i]), names);

			list.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
			// Opening the menu must check exactly the item for the chosen sort, so all four items
			// are tested against i == j.
			for (int j = 0; j < items.length; j++) assertEquals(i == j, menu.findItem(items[j]).isChecked());
		}
	}

	@Test
	@Config(qualifiers = "ru")
	public void russianLocaleListsRussianNames() {
		// With the "ru" qualifier the names come from the Russian column and are sorted by it, so
		// the Latin "M6" comes first.
		assertEquals(Arrays.asList("M6 (VI) USA", "ИС-3 (VIII) USSR", "Маус (X) Germany"), rows(openList(R.id.btnTanksHeavy)));
	}

	@Test
	public void quickInfoTogglesEquipmentAndMoreOpensFullInfo() {
		ActivityShowClass list = openList(R.id.btnTanksMedium);
		// Row 2 of the medium list is T-34.
		AlertDialog dialog = quickInfo(list, 2);
		// getRootView climbs from a known field to the dialog's whole content, so all of its texts
		// can be read.
		View info = dialog.findViewById(R.id.infoHP).getRootView();

		assertEquals("T-34", shadowOf(dialog).getTitle().toString());
		List<String> shown = Screens.texts(info);
		for (String value : new String[]{"420 HP", "45/45/45 mm", "45/45/40 mm", "54 km/h", "40 deg/s", "46 deg/s", "110 HP", "68 mm"}) {
			assertTrue(value, shown.contains(value));
		}
		Button equipment = dialog.findViewById(R.id.btnEquipment);
		// Each click switches between the default and the best equipment, and the button's label
		// names the set now shown.
		equipment.performClick();
		assertEquals("Best equipment", equipment.getText().toString());
		// Best equipment raises HP from 420 to 450 and armor from 45 to 52, and the gun values
		// change to 85 HP and 112 mm.
		assertTrue(Screens.texts(info).containsAll(Arrays.asList("450 HP", "52/52/52 mm", "85 HP", "112 mm")));
		equipment.performClick();
		assertEquals("Default equipment", equipment.getText().toString());
		assertTrue(Screens.texts(info).containsAll(Arrays.asList("420 HP", "45/45/45 mm", "110 HP", "68 mm")));

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("T-34", Screens.text(Screens.started(list, ActivityFullTankInfo.class), R.id.titleTankName));
	}

	@Test
	public void fullInfoShowsStatsPictureAndModules() {
		ActivityFullTankInfo info = fullInfo(R.id.btnTanksMedium, 2);

		List<String> shown = Screens.texts(info.findViewById(R.id.llFullTankInfo));
		assertTrue(shown.containsAll(Arrays.asList("T-34", "5 (V)", "Medium tanks", "USSR", "420 HP", "28.6 t", "500 hp",
			"54 km/h", "46 deg/s", "40 deg/s", "45/45/45 mm", "45/45/40 mm", "110 HP", "68 mm", "12.8 r/min", "350 m", "265 m",
			"356700 cr", "Source", "Wiki")));
		// The picture is identified by the resource id its bitmap was decoded from.
		BitmapDrawable picture = (BitmapDrawable)((ImageView)info.findViewById(R.id.tankimage)).getDrawable();
		assertEquals(R.drawable.t_34, shadowOf(picture.getBitmap()).getCreatedFromResId());
		info.findViewById(R.id.btnGoToSource).performClick();
		assertEquals("http://en.wikipedia.org/wiki/T-34", shadowOf(info).getNextStartedActivity().getDataString());
		info.findViewById(R.id.btnGoToWikiPage).performClick();
		// Only the end of the Wiki address is checked, which must be the tank's name.
		assertTrue(shadowOf(info).getNextStartedActivity().getDataString().endsWith("/T-34"));

		assertEquals(Arrays.asList("T-34 mod. 1941", "Load limit:", "30 t", "Traverse speed:", "46 deg/s", "Price:", "5140 cr"),
			Screens.texts(info.findViewById(R.id.layoutTracks)));
		assertEquals(Arrays.asList("9R", "Signal range:", "325 m", "Price:", "5280 cr"), Screens.texts(info.findViewById(R.id.layoutRadios)));
		// The heading is visible for T-34 because it has turret modules; the Hetzer test covers
		// the hidden case.
		assertEquals(View.VISIBLE, info.findViewById(R.id.lblTurrets).getVisibility());
		assertEquals(Arrays.asList("T-34 mod. 1940", "Armor:", "45/45/45 mm", "Traverse Speed:", "40 deg/s", "View range:", "350 m",
			"Price:", "9050 cr"), Screens.texts(info.findViewById(R.id.layoutTurrets)));
		List<String> guns = Screens.texts(info.findViewById(R.id.layoutGuns));
		assertEquals(Arrays.asList("76 mm L-11", "Damage:", "110 HP", "Penetration:", "68 mm", "Rate of fire:", "12.8 r/min",
			"Price:", "0 cr"), guns.subList(0, 9));
		assertEquals("57 mm ZiS-4", guns.get(9));
		assertEquals(Arrays.asList("V-2-34", "Engine power:", "500 hp", "Chance of fire:", "15%", "Price:", "11750 cr"),
			Screens.texts(info.findViewById(R.id.layoutEngines)));
	}

	@Test
	public void fullInfoHidesTurretHeadingWithoutTurrets() {
		// Row 0 of the tank destroyer list is Hetzer, which has no turret modules.
		ActivityFullTankInfo info = fullInfo(R.id.btnTankTD, 0);

		assertEquals("Hetzer", Screens.text(info, R.id.titleTankName));
		// Without turrets the heading is GONE, not just left empty, and the layout has no
		// children.
		assertEquals(View.GONE, info.findViewById(R.id.lblTurrets).getVisibility());
		assertEquals(0, ((LinearLayout)info.findViewById(R.id.layoutTurrets)).getChildCount());
		assertEquals("7.5 cm PaK 39 L/48", Screens.texts(info.findViewById(R.id.layoutGuns)).get(0));
	}

	@Test
	public void selfPropelledGunsAreNamedAsSuch() {
		// The SPG class is named "Self-propelled guns" both in the list title and on the full info
		// screen.
		assertEquals("Class: Self-propelled guns", Screens.text(openList(R.id.btnTankSPG), R.id.titleTankClass));
		ActivityFullTankInfo info = fullInfo(R.id.btnTankSPG, 0);
		assertEquals("M7 Priest", Screens.text(info, R.id.titleTankName));
		assertEquals("Self-propelled guns", Screens.text(info, R.id.infofullClass));
	}

	@Test
	public void chineseTankShowsChina() {
		// Type 59 is the fourth row of the medium list and shows China as its nation.
		assertEquals("Type 59 (VIII) China", rows(openList(R.id.btnTanksMedium)).get(3));
		ActivityFullTankInfo info = fullInfo(R.id.btnTanksMedium, 3);
		assertEquals("Type 59", Screens.text(info, R.id.titleTankName));
		assertEquals("China", Screens.text(info, R.id.infofullCountry));
	}
}
