/*
 * Drives the player and clan lookup screens through Robolectric against a local GameServer loaded
 * from a sample TSV file. Before each test, the server's port is written into the shared
 * preferences as the RU host. The helpers open a screen from the main menu, type a name, press
 * search, then run the main looper until the results label changes. searchUnshown instead holds
 * the download on a paused executor, so a row can be tapped while new results are still pending.
 * The tests cover counts, empty and failed searches, the saved region and history, player stats,
 * and clan info with its caching and lifecycle.
 */
package lv.renrafen.tankswiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The player and clan lookups against the game server's stand-in, started on a free port with its sample data. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {
	/**
	 * Started anew for each test on port 0, so the system picks a free port and no two tests share
	 * a server.
	 */
	private HttpServer server;
	private String host;

	@Before
	public void startServer() throws Exception {
		server = GameServer.start(0, Paths.get("stubs/server/gameserver/sample.tsv"));
		host = "127.0.0.1:" + server.getAddress().getPort();
		// The lookups start on the RU region, whose host the setting points at the stand-in.
		RuntimeEnvironment.getApplication().getSharedPreferences(ActivityPlayerLookup.PREFS_NAME, 0).edit().putString("HostRU", host).commit();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Builds the main screen and picks the menu item through the activity's shadow. It returns the
	 * activity that was started and fails if a different screen opened.
	 */
	private static <T extends Activity> T openFromMenu(int item, Class<T> screen) {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		shadowOf(main).clickMenuItem(item);
		return Screens.started(main, screen);
	}

	private static void search(Activity lookup, String text) throws InterruptedException {
		((EditText)lookup.findViewById(R.id.edtPlayer)).setText(text);
		// The label is read before the click, so the wait ends on any change, whether a count, "No
		// results" or an error text.
		String before = Screens.text(lookup, R.id.lblResults);
		lookup.findViewById(R.id.btnSearch).performClick();
		// If the label never changes, for example when a search gives the same text as before,
		// Screens.waitFor fails after its time limit.
		Screens.waitFor(() -> !Screens.text(lookup, R.id.lblResults).equals(before));
	}

	/** Clicks search and lets its download finish, but leaves the result on its way to the screen. */
	private static void searchUnshown(Activity lookup, String text) {
		// The paused executor holds the AsyncTask's background work until runAll. Its result is
		// then queued for the main looper, which is not idled here, so the list still shows the
		// previous search.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		((EditText)lookup.findViewById(R.id.edtPlayer)).setText(text);
		lookup.findViewById(R.id.btnSearch).performClick();
		background.runAll();
		// Setting null puts back the default executor, so later searches in the same test run
		// normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
	}

	private static List<String> results(Activity lookup) {
		ListView list = lookup.findViewById(R.id.lstPlayers);
		List<String> rows = new ArrayList<String>();
		// Rows are read from the adapter with toString, not from drawn views, so rows outside the
		// visible area count too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i).toString());
		return rows;
	}

	@Test
	public void playerSearchListsMatchesNoResultsAndConnectionProblem() throws Exception {
		ActivityPlayerLookup lookup = openFromMenu(R.id.menuGoToPlayerLookup, ActivityPlayerLookup.class);

		// "ali" matches two names in the sample data, Alice and Alina, and the label gives the
		// count as "2 found".
		search(lookup, "ali");
		assertEquals("2 found", Screens.text(lookup, R.id.lblResults));
		assertEquals(Arrays.asList("Alice", "Alina"), results(lookup));

		// A row tapped while the next search is on its way opens the row that is shown.
		searchUnshown(lookup, "bob");
		// The "bob" result is still pending, so the list is still [Alice, Alina] and position 1 is
		// Alina.
		shadowOf((ListView)lookup.findViewById(R.id.lstPlayers)).performItemClick(1);
		assertEquals("Alina", shadowOf(lookup).getNextStartedActivity().getStringExtra("nick"));
		// Idling the looper delivers the held result, after which the list holds only Bob.
		Screens.waitFor(() -> Screens.text(lookup, R.id.lblResults).equals("1 found"));
		assertEquals(Arrays.asList("Bob"), results(lookup));

		search(lookup, "nobody");
		assertEquals("No results", Screens.text(lookup, R.id.lblResults));
		assertEquals(Arrays.asList(), results(lookup));

		// The port is closed when the block ends, so the next search cannot connect and the label
		// shows the connection error text.
		try (ServerSocket closed = new ServerSocket(0)) {
			lookup.getSharedPreferences(ActivityPlayerLookup.PREFS_NAME, 0).edit().putString("HostRU", "127.0.0.1:" + closed.getLocalPort()).commit();
		}
		search(lookup, "ali");
		assertEquals("Problem connecting with internet.", Screens.text(lookup, R.id.lblResults));
	}

	@Test
	public void enterSearchesAndRegionAndPastNamesAreKept() throws Exception {
		// The controller is kept so the activity can be paused and stopped, which must be enough
		// to store the region and the typed name.
		ActivityController<ActivityPlayerLookup> controller = Robolectric.buildActivity(ActivityPlayerLookup.class).setup();
		ActivityPlayerLookup lookup = controller.get();
		EditText name = lookup.findViewById(R.id.edtPlayer);
		name.setText("bob");

		// Enter on the name field must start the same search as the button.
		name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Screens.waitFor(() -> Screens.text(lookup, R.id.lblResults).equals("1 found"));
		assertEquals(Arrays.asList("Bob"), results(lookup));
		lookup.findViewById(R.id.rbtnEU).performClick();
		// Only pause and stop run before the second instance is built, so the checked region and
		// the search history must be saved by then.
		controller.pause().stop();

		// A new instance reads the stored state: EU stays checked, and the field's suggestions
		// hold exactly one entry, the name searched, "bob".
		ActivityPlayerLookup again = Robolectric.buildActivity(ActivityPlayerLookup.class).setup().get();
		assertTrue(((RadioButton)again.findViewById(R.id.rbtnEU)).isChecked());
		ListAdapter suggestions = ((AutoCompleteTextView)again.findViewById(R.id.edtPlayer)).getAdapter();
		assertEquals(1, suggestions.getCount());
		assertEquals("bob", suggestions.getItem(0));
	}

	@Test
	public void playerResultOpensStatsRatingsAndTanks() throws Exception {
		ActivityPlayerLookup lookup = openFromMenu(R.id.menuGoToPlayerLookup, ActivityPlayerLookup.class);
		search(lookup, "alice");

		shadowOf((ListView)lookup.findViewById(R.id.lstPlayers)).performItemClick(0);
		// Built from the intent the lookup started, with the controller kept so the screen can be
		// paused and resumed.
		ActivityController<ActivityPlayerStats> controller = Robolectric.buildActivity(ActivityPlayerStats.class, shadowOf(lookup).getNextStartedActivity()).setup();
		ActivityPlayerStats stats = controller.get();
		// Six texts are three tanks, each a name followed by one battles/victories line.
		Screens.waitFor(() -> Screens.texts(stats.findViewById(R.id.layoutTanks)).size() == 6);
		// Back from another app: the rows are shown once.
		controller.pause().resume();
		// The exact tank list asserted below then shows that the resume did not add the rows a
		// second time.
		Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		assertEquals("Alice", Screens.text(stats, R.id.lblTitle));
		// Victories carry a rounded share: 640 of 1200 is 53.3%, shown as 53%.
		assertEquals(Arrays.asList("Battles", "1200", "Victories", "640 (53%)", "Defeats", "540", "Destroyed", "980", "Hit ratio", "61%",
			"Average experience", "520"), Screens.texts(stats.findViewById(R.id.layoutStats)));
		// Each rating takes four texts: its name, its value, an empty text and its place prefixed
		// with "# ".
		assertEquals(Arrays.asList("Global rating", "1540", "", "# 120", "Win percentage", "53%", "", "# 2300", "Battles", "1200", "",
			"# 5400", "Average experience", "520", "", "# 3100"), Screens.texts(stats.findViewById(R.id.layoutRatings)));
		// Large numbers are grouped with a space: 1300 battles appear as "1 300".
		assertEquals(Arrays.asList("T-34", "1 300 / 700", "IS-3", "220 / 120", "Maus", "80 / 44"), Screens.texts(stats.findViewById(R.id.layoutTanks)));
	}

	@Test
	public void clanSearchWarnsListsClansAndSaysNothingFound() throws Exception {
		ActivityClanLookup lookup = openFromMenu(R.id.menuGoToClanLookup, ActivityClanLookup.class);
		// Opening the clan lookup shows the traffic warning first, and its positive button
		// dismisses it before the search.
		AlertDialog warning = (AlertDialog)ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		assertEquals(lookup.getString(R.string.TrafficWarning), shadowOf(warning).getMessage().toString());
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		search(lookup, "a");
		assertEquals("Found 2 results:", Screens.text(lookup, R.id.lblResults));
		// Each row reads "[abbreviation] name", in the order the server returned.
		assertEquals(Arrays.asList("[RIF] Riga Iron Fist", "[ALP] Alpine Guard"), results(lookup));

		// As in the player test, the "riga" result is held back, so position 1 still opens ALP
		// from the earlier list.
		searchUnshown(lookup, "riga");
		shadowOf((ListView)lookup.findViewById(R.id.lstPlayers)).performItemClick(1);
		assertEquals("ALP", shadowOf(lookup).getNextStartedActivity().getStringExtra("abbr"));
		// "Found 1 results:" is the exact text of the label.
		Screens.waitFor(() -> Screens.text(lookup, R.id.lblResults).equals("Found 1 results:"));

		search(lookup, "zz");
		assertEquals("Nothing found", Screens.text(lookup, R.id.lblResults));
	}

	@Test
	public void clanInfoLoadedWhileAwayIsShownOnReturnAndLeavingClosesItsDialog() throws Exception {
		ActivityClanLookup lookup = openFromMenu(R.id.menuGoToClanLookup, ActivityClanLookup.class);
		search(lookup, "riga");
		shadowOf((ListView)lookup.findViewById(R.id.lstPlayers)).performItemClick(0);
		Intent open = shadowOf(lookup).getNextStartedActivity();
		// Installed before the info screen is built, so its download waits until the screen has
		// been paused and stopped.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);

		ActivityController<ActivityClanGeneralInfo> away = Robolectric.buildActivity(ActivityClanGeneralInfo.class, open).setup();
		away.pause().stop();
		// The download finishes while the screen is stopped, and its result must still appear
		// after restart and resume.
		background.runAll();
		away.restart().resume();
		Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("Alice", "commander", "Bob", "private"),
			children(((ExpandableListView)away.get().findViewById(R.id.lstExpandable)).getExpandableListAdapter(), 4));

		// The override is still in place and runAll is not called again, so this screen's download
		// never finishes; destroying the screen must still close its dialog.
		Robolectric.buildActivity(ActivityClanGeneralInfo.class, open).setup().pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void clanInfoShowsItsGroupsCachesPagesAndOpensMemberStats() throws Exception {
		ActivityClanLookup lookup = openFromMenu(R.id.menuGoToClanLookup, ActivityClanLookup.class);
		search(lookup, "riga");
		shadowOf((ListView)lookup.findViewById(R.id.lstPlayers)).performItemClick(0);
		ActivityClanGeneralInfo info = Screens.started(lookup, ActivityClanGeneralInfo.class);
		ExpandableListAdapter groups = ((ExpandableListView)info.findViewById(R.id.lstExpandable)).getExpandableListAdapter();
		// The clan page counts as loaded once the data store holds a cached date for clan 500 on
		// this host.
		Screens.waitFor(() -> TanksWikiApp.ocTankData.GetClanDate("500", host) != null);

		assertEquals("Riga Iron Fist\n(RIF)", Screens.text(info, R.id.lblTitle));
		List<Object> titles = new ArrayList<Object>();
		for (int i = 0; i < groups.getGroupCount(); i++) titles.add(groups.getGroup(i));
		assertEquals(Arrays.asList("Tiers", "Statistics", "Provinces", "Battles", "Players", "Tanks"), titles);
		// Tiers run from X down to I, each followed by its count, zeros included.
		assertEquals(Arrays.asList("X", "1", "IX", "0", "VIII", "1", "VII", "0", "VI", "0", "V", "3", "IV", "0", "III", "0", "II", "0", "I", "0"),
			children(groups, 0));
		// The values show one decimal: the average of the members' ratings, 1540 and 1320, is
		// 1430.0, and the average of 53% and 47% is 50.0%.
		assertEquals(Arrays.asList("Players", "2", "Win percentage", "50.0%", "Average global rating", "1430.0"), children(groups, 1));
		List<String> provinces = children(groups, 2);
		// Only the heading, the count and the first province names are fixed in position; the
		// other province details are checked as a set.
		assertEquals(Arrays.asList("Owned provinces", "2", "Kurzeme", "Ruinberg"), provinces.subList(0, 4));
		assertTrue(provinces.containsAll(Arrays.asList("1200", "14", "Critical", "Vidzeme", "Malinovka", "300", "3", "Regular")));
		List<String> battles = children(groups, 3);
		assertEquals(Arrays.asList("Battles scheduled", "2", "Latgale", "Landing"), battles.subList(0, 4));
		assertEquals(Arrays.asList("Kurzeme", "Battle for province"), battles.subList(6, 8));
		assertEquals(Arrays.asList("Alice", "commander", "Bob", "private"), children(groups, 4));
		// Tanks are counted across members: both Alice and Bob have a T-34, so its count is 2.
		assertEquals(Arrays.asList("Maus", "1", "IS-3", "1", "T-34", "2", "PzKpfw IV", "1"), children(groups, 5));

		// Loading the clan must also have cached both member pages and the members table, each
		// under its full URL.
		for (String page : new String[]{"/uc/accounts/1001-Alice/", "/uc/accounts/1002-Bob/",
				"/uc/clans/500/members/?type=table&offset=0&limit=100&order_by=name&search=&echo=1&id=clan_members_index"}) {
			assertNotNull(page, TanksWikiApp.ocTankData.GetWebpageSource("http://" + host + page));
		}

		((View)groups.getChild(4, 1)).performClick();
		ActivityPlayerStats bob = Screens.started(info, ActivityPlayerStats.class);
		assertEquals("Bob", Screens.text(bob, R.id.lblTitle));
		assertEquals(Arrays.asList("Battles", "800", "Victories", "376", "Defeats", "410", "Destroyed", "610", "Hit ratio", "58",
			"Average experience", "450"), Screens.texts(bob.findViewById(R.id.layoutStats)));
		assertEquals(Arrays.asList("Global rating", "1320", "", "#560"), Screens.texts(bob.findViewById(R.id.layoutRatings)).subList(0, 4));
		assertTrue(Screens.texts(bob.findViewById(R.id.layoutTanks)).containsAll(Arrays.asList("T-34", "200 / 96", "PzKpfw IV", "150 / 70")));
	}

	/**
	 * Turns every child view of one group into its visible texts, in order.
	 */
	private static List<String> children(ExpandableListAdapter groups, int group) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < groups.getChildrenCount(group); i++) texts.addAll(Screens.texts((View)groups.getChild(group, i)));
		return texts;
	}
}
