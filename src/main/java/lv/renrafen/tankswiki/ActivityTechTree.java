package lv.renrafen.tankswiki;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Tech tree of the nation named by the "Nationality" extra ("Germany", "USA" or "USSR"): its tanks
 * class by class, each in the column of its tier from I to X. There is no layout for it, so the
 * views are built in code.
 */
public class ActivityTechTree extends Activity
{
	private static final String[] TIERS = { "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X" };
	private static final int[] CLASS_TITLES = { R.string.titleLightTanks, R.string.titleMediumTanks,
		R.string.titleHeavyTanks, R.string.titleTDs, R.string.titleArtilleries };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Any other name shows the USSR, as the chooser sends only these three.
		String sNationality = getIntent().getStringExtra("Nationality");
		int iCountry = Consts.COUNTRYUSSR;
		int iTitle = R.string.titleUSSR;
		if ("Germany".equals(sNationality)) {
			iCountry = Consts.COUNTRYGERMANY;
			iTitle = R.string.titleGermany;
		} else if ("USA".equals(sNationality)) {
			iCountry = Consts.COUNTRYUSA;
			iTitle = R.string.titleUSA;
		}
		boolean bLocalizationRU = getResources().getString(R.string.PLanguage).equals("RU");

		LinearLayout oTree = new LinearLayout(this);
		oTree.setOrientation(LinearLayout.VERTICAL);
		TextView oTitleView = new TextView(this);
		oTitleView.setText(iTitle);
		oTitleView.setTypeface(null, Typeface.BOLD);
		oTree.addView(oTitleView);

		// One column of one width per tier, in a row per class; the tanks are added to their cells below.
		int iColumnWidth = (int)(100 * getResources().getDisplayMetrics().density);
		LinearLayout[][] aCells = new LinearLayout[CLASS_TITLES.length][TIERS.length];
		for (int iClass = 0; iClass < CLASS_TITLES.length; iClass++) {
			TextView oClassView = new TextView(this);
			oClassView.setText(CLASS_TITLES[iClass]);
			oClassView.setTypeface(null, Typeface.BOLD);
			oTree.addView(oClassView);
			LinearLayout oRow = new LinearLayout(this);
			for (int iTier = 0; iTier < TIERS.length; iTier++) {
				aCells[iClass][iTier] = new LinearLayout(this);
				aCells[iClass][iTier].setOrientation(LinearLayout.VERTICAL);
				TextView oTierView = new TextView(this);
				oTierView.setText(TIERS[iTier]);
				aCells[iClass][iTier].addView(oTierView);
				oRow.addView(aCells[iClass][iTier], new LinearLayout.LayoutParams(iColumnWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			oTree.addView(oRow);
		}

		Cursor oCursorTanks = TanksWikiApp.ocTankData.QueryTanksOfCountry(String.valueOf(iCountry));
		startManagingCursor(oCursorTanks);
		boolean bValid = oCursorTanks.moveToFirst();
		while (bValid) {
			// The row id is the key ActivityFullTankInfo reads as the long extra "TankId".
			final long lTankId = oCursorTanks.getLong(oCursorTanks.getColumnIndex(DataTanks.C_ID));
			Button oTankButton = new Button(this);
			oTankButton.setText(oCursorTanks.getString(oCursorTanks.getColumnIndex(bLocalizationRU ? DataTanks.C_NameRus : DataTanks.C_Name)));
			oTankButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent oIntentStartActivity = new Intent(getApplication(), ActivityFullTankInfo.class);
					oIntentStartActivity.putExtra("TankId", lTankId);
					startActivity(oIntentStartActivity);
				}
			});
			int iClass = oCursorTanks.getInt(oCursorTanks.getColumnIndex(DataTanks.C_Class));
			int iTier = oCursorTanks.getInt(oCursorTanks.getColumnIndex(DataTanks.C_Tier));
			aCells[iClass][iTier - 1].addView(oTankButton);
			bValid = oCursorTanks.moveToNext();
		}

		HorizontalScrollView oTreeScroll = new HorizontalScrollView(this);
		oTreeScroll.addView(oTree);
		ScrollView oScrollView = new ScrollView(this);
		oScrollView.addView(oTreeScroll);
		setContentView(oScrollView);
	}
}
