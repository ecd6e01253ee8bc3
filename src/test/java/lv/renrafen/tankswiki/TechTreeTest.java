/*
 * Robolectric tests that walk the app from the main screen, through the menu and the nationality
 * chooser, into one nation's tech tree. They then check that tree's tank buttons, and check that
 * tapping a tank opens its full info screen. openTree chains these screens and takes each newly
 * started activity from Screens.started. tanks reads the tree's layout to label every button.
 */
package lv.renrafen.tankswiki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TechTreeTest {
	private static ActivityTechTree openTree(int button) {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// The menu click stands in for the user's choice; the chooser screen comes only from this
		// launch.
		shadowOf(main).clickMenuItem(R.id.menuGoToTechTree);
		ActivityTechTreeNationalityChooser chooser = Screens.started(main, ActivityTechTreeNationalityChooser.class);
		chooser.findViewById(button).performClick();
		return Screens.started(chooser, ActivityTechTree.class);
	}

	/** The tank buttons of the tree, each as "class heading / tier column: name". */
	private static List<String> tanks(View view) {
		List<String> tanks = new ArrayList<String>();
		// Recurses depth-first, so labels come out in layout order, which the expected lists in
		// the tests must follow.
		if (view instanceof Button) {
			ViewGroup column = (ViewGroup)view.getParent();
			ViewGroup row = (ViewGroup)column.getParent();
			ViewGroup tree = (ViewGroup)row.getParent();
			// The class heading is the sibling placed just before the button's row inside the
			// tree, so every row needs a TextView directly above it.
			String classTitle = ((TextView)tree.getChildAt(tree.indexOfChild(row) - 1)).getText().toString();
			// The tier label is the column's first child, giving, for example, "Heavy tanks / X:
			// Maus".
			tanks.add(classTitle + " / " + ((TextView)column.getChildAt(0)).getText() + ": " + ((Button)view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) tanks.addAll(tanks(((ViewGroup)view).getChildAt(i)));
		}
		return tanks;
	}

	@Test
	public void eachNationOpensItsTreeWithItsTanksAtTheirTiers() {
		ActivityTechTree germany = openTree(R.id.btnTechTreeGermany);
		assertEquals("Germany", Screens.texts(germany.findViewById(android.R.id.content)).get(0));
		assertEquals(Arrays.asList("Light tanks / I: Leichttraktor", "Medium tanks / V: PzKpfw IV", "Heavy tanks / X: Maus",
			"Tank destroyers / IV: Hetzer", "Self-propelled guns / III: Wespe"), tanks(germany.findViewById(android.R.id.content)));

		assertEquals(Arrays.asList("Light tanks / I: T1 Cunningham", "Medium tanks / V: M4 Sherman", "Heavy tanks / VI: M6",
			"Tank destroyers / V: M10 Wolverine", "Self-propelled guns / III: M7 Priest"),
			tanks(openTree(R.id.btnTechTreeUSA).findViewById(android.R.id.content)));
		assertEquals(Arrays.asList("Light tanks / I: MS-1", "Medium tanks / V: T-34", "Heavy tanks / VIII: IS-3",
			"Tank destroyers / V: SU-85", "Self-propelled guns / IV: SU-5"),
			tanks(openTree(R.id.btnTechTreeUSSR).findViewById(android.R.id.content)));
	}

	@Test
	public void tankOpensItsFullInfo() {
		ActivityTechTree usa = openTree(R.id.btnTechTreeUSA);
		ArrayList<View> buttons = new ArrayList<View>();
		usa.findViewById(android.R.id.content).findViewsWithText(buttons, "M6", View.FIND_VIEWS_WITH_TEXT);

		// Taps the first view whose text matched "M6", in the hierarchy's search order.
		buttons.get(0).performClick();
		ActivityFullTankInfo info = Screens.started(usa, ActivityFullTankInfo.class);

		assertEquals("M6", Screens.text(info, R.id.titleTankName));
		// The tier appears both as a number and as a Roman numeral.
		assertEquals("6 (VI)", Screens.text(info, R.id.infofullTier));
	}
}
