/*
 * Shows the full details of one tank, chosen by the TankId long extra of the launching intent.
 * onCreate binds the module containers and reads the id, then hands it to FillFullInfo.
 * FillFullInfo loads one tank row from TanksWikiApp.ocTankData, writes its stats into fixed views
 * and wires two buttons that open web pages. It then rebuilds the track, radio, turret, gun and
 * engine lists from per-tank cursors keyed by the tank's C_Name. onResume calls FillFullInfo again
 * only when the intent's id differs from icRequiredTank, and every cursor is passed to
 * startManagingCursor so the activity manages it along its own lifecycle.
 */
package lv.renrafen.tankswiki;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityFullTankInfo extends Activity {
	
	/**
	 * Id last passed to FillFullInfo, stored even when it is below 1 and nothing is shown.
	 * onResume compares the intent's id against it to decide whether a reload is needed; 0 means
	 * no tank.
	 */
	public Long icRequiredTank = 0L;
	
	/**
	 * These containers are emptied and refilled by FillFullInfo with a bold title plus stat rows
	 * for each module. They are bound in onCreate after setContentView, so FillFullInfo must not
	 * run before those lookups or it would dereference null.
	 */
	LinearLayout ocLayoutGuns = null;
	LinearLayout ocLayoutEngines = null;
	LinearLayout ocLayoutTracks = null;
	LinearLayout ocLayoutTurrets = null;
	LinearLayout ocLayoutRadios = null;
	/**
	 * Heading above the turret list; FillFullInfo hides it when the tank has no turret rows.
	 */
	TextView ocLabelTurret = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.layoutfulltankinfo);
	    
	    // Layout from resource
	    ocLayoutGuns = (LinearLayout) findViewById( R.id.layoutGuns );
	    ocLayoutEngines = (LinearLayout) findViewById( R.id.layoutEngines );
	    ocLayoutTracks = (LinearLayout) findViewById( R.id.layoutTracks );
	    ocLayoutTurrets = (LinearLayout) findViewById( R.id.layoutTurrets );
	    ocLayoutRadios = (LinearLayout) findViewById( R.id.layoutRadios );
	    ocLabelTurret = (TextView) findViewById( R.id.lblTurrets );
	    
	    // A missing extra yields 0, which FillFullInfo rejects, leaving the layout's default
	    // content in place.
	    icRequiredTank = getIntent().getLongExtra("TankId", 0L);
	    FillFullInfo( icRequiredTank );
	}  
	 
	@Override
	protected void onResume() {
		super.onResume();
		Long i = getIntent().getLongExtra("TankId", 0L);
		// onResume also runs right after onCreate. There the extra equals icRequiredTank, so the
		// full refill is not repeated. equals compares the boxed values, whereas == would compare
		// Long references.
		if( !i.equals(icRequiredTank) )
		{
			FillFullInfo(i);
		}
	}
	
	protected void FillFullInfo( Long ipId ){
		icRequiredTank = ipId;
		// Ids below 1, including the 0 default, stop here. icRequiredTank has already been set, so
		// onResume will not retry the same id.
		if( ipId < 1 ) return; // Invalid tankId
		
		String sTempText = "";
		// The cursor is registered before the null check; a null result then returns before any
		// view is touched.
		Cursor oCursorTank = TanksWikiApp.ocTankData.GetTank( ipId );
		startManagingCursor(oCursorTank);
		if(oCursorTank == null) return; // Invalid Tank ID
		
		// Only the first row is read, since the id is expected to match a single tank.
		oCursorTank.moveToFirst();
		
		// Storing Units locally
		Resources oRes = getResources();
		String sUnitsWeight = oRes.getString(R.string.ShortTonns);
		String sUnitsCredits = oRes.getString(R.string.ShortCredits);
		String sUnitsHorsePower = oRes.getString(R.string.ShortHorsePower);
		String sUnitsKMH = oRes.getString(R.string.ShortKMH);
		String sUnitsDegSec = oRes.getString(R.string.ShortDegSec);
		String sUnitsmm = oRes.getString(R.string.Shortmm);
		String sUnitsRoundsPerMinute = oRes.getString(R.string.ShortRoundsPerMinute);
		String sUnitsMeters = oRes.getString(R.string.ShortMeters);
		
		// Getting localization
		String sLocalization = oRes.getString(R.string.PLanguage);
		// PLanguage is a string resource, so the resource set chosen for the device locale decides
		// whether the C_NameRus columns and the .ru source link are used.
		boolean bLocaliztionRU = false;
		if( sLocalization.equals("RU") ) bLocaliztionRU = true;			
		
		// Tank name
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_Name") );
		// The English C_Name is kept apart from the displayed title because it keys the module
		// queries and the image lookup, even when the Russian name is shown.
		String sTankName = sTempText;
		if( bLocaliztionRU ) sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_NameRus") );			
		TextView oTitleView = (TextView) findViewById(R.id.titleTankName);
		oTitleView.setText( sTempText );

		// Tank tier
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_Tier") );
		// Appends the Roman numeral, so a C_Tier of "4" becomes "4 (IV)". Values outside 1..10
		// keep the raw text, and a non-numeric value makes parseInt throw NumberFormatException.
		switch( Integer.parseInt(sTempText) ){
		case 1: sTempText = "1 (I)"; break;
		case 2: sTempText = "2 (II)"; break;
		case 3: sTempText = "3 (III)"; break;
		case 4: sTempText = "4 (IV)"; break;
		case 5: sTempText = "5 (V)"; break;
		case 6: sTempText = "6 (VI)"; break;
		case 7: sTempText = "7 (VII)"; break;
		case 8: sTempText = "8 (VIII)"; break;
		case 9: sTempText = "9 (IX)"; break;
		case 10: sTempText = "10 (X)"; break;
		}
		TextView oTierView = (TextView) findViewById(R.id.infofullTier);
		oTierView.setText( sTempText );
		
		// Tank class
		Integer iTankClass = oCursorTank.getInt( oCursorTank.getColumnIndex("C_Class") );
		TextView oClassView = (TextView) findViewById(R.id.infofullClass);
		// Maps the numeric class code from Consts to its localized section title.
		switch(iTankClass){
		case Consts.TANKCLASSLIGHT: sTempText = getResources().getString(R.string.titleLightTanks); break;
		case Consts.TANKCLASSMEDIUM: sTempText = getResources().getString(R.string.titleMediumTanks); break;
		case Consts.TANKCLASSHEAVY: sTempText = getResources().getString(R.string.titleHeavyTanks); break;
		case Consts.TANKCLASSTD: sTempText = getResources().getString(R.string.titleTDs); break;
		case Consts.TANKCLASSSPG: sTempText = getResources().getString(R.string.titleArtilleries); break;
		}
		oClassView.setText( sTempText );
		
		// Tank Country		
		int iCountry = oCursorTank.getInt( oCursorTank.getColumnIndex("C_Coutry") );
		TextView oCountryView = (TextView) findViewById(R.id.infofullCountry);
		// Maps the country code to its localized title; China is matched by the literal 3 rather
		// than by a Consts value.
		switch(iCountry){
		case Consts.COUNTRYUSSR: sTempText = getResources().getString(R.string.titleUSSR); break;
		case Consts.COUNTRYGERMANY: sTempText = getResources().getString(R.string.titleGermany); break;
		case Consts.COUNTRYUSA: sTempText = getResources().getString(R.string.titleUSA); break;
		case 3: sTempText = getResources().getString(R.string.titleChina); break;
		}
		oCountryView.setText( sTempText );		
		
		// Tank HitPoints		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_Hitpoints") );
		TextView oHpView = (TextView) findViewById(R.id.infofullHP);
		// Values from the tank row are shown exactly as stored, followed by a unit suffix taken
		// from resources or by a literal such as " HP". No number formatting is applied.
		oHpView.setText( sTempText + " HP" );
		
		// Tank Weigh Limit		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_WeightLimit") );
		TextView oWeightLoadView = (TextView) findViewById(R.id.infofullWeightLoad);
		oWeightLoadView.setText( sTempText + sUnitsWeight );
		
		// Tank Engine Power		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_EnginePower") );
		TextView oEnginePowerView = (TextView) findViewById(R.id.infofullEnginePower);
		oEnginePowerView.setText( sTempText + sUnitsHorsePower );

		// Tank Speed Limit		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_SpeedLimit") );
		TextView oSpeedLimitView = (TextView) findViewById(R.id.infofullSpeedLimit);
		oSpeedLimitView.setText( sTempText + sUnitsKMH );

		// Tank Traverse		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_TraverseSpeed") );
		TextView oTraverseTankView = (TextView) findViewById(R.id.infofullTraveseTank);
		oTraverseTankView.setText( sTempText +  sUnitsDegSec );	
		
		// Tank Turret Traverse		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_TurretTraverseSpeed") );
		TextView oTraverseTurretView = (TextView) findViewById(R.id.infofullTraverseTurret);
		oTraverseTurretView.setText( sTempText +  sUnitsDegSec );	
		
		// Armor Turret Default		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_Turret") );
		TextView oArmorTurretView = (TextView) findViewById(R.id.infofullArmorTurretDefault);
		oArmorTurretView.setText( sTempText + sUnitsmm );	

		// Armor Hull		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_Hull") );
		TextView oArmorHullView = (TextView) findViewById(R.id.infofullArmorHull);
		oArmorHullView.setText( sTempText + sUnitsmm );		
		
		// Gun Damage Default		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_Damage") );
		TextView oGunDamageView = (TextView) findViewById(R.id.infofullGunDamage);
		oGunDamageView.setText( sTempText + " HP" );

		// Gun Penetration Default		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_Penetration") );
		TextView oGunPenetrationView = (TextView) findViewById(R.id.infofullGunPenetration);
		oGunPenetrationView.setText( sTempText + sUnitsmm );
			
		// Gun Rate of Fire Default		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_RateOfFire") );
		TextView oRoFView = (TextView) findViewById(R.id.infofullRoF);
		oRoFView.setText( sTempText + sUnitsRoundsPerMinute );

		// View Range Default		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_ViewRange") );
		TextView oViewRangeView = (TextView) findViewById(R.id.infofullViewRange);
		oViewRangeView.setText( sTempText + sUnitsMeters );

		// Radio Range Default		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_SignalRange") );
		TextView oRadioRangeView = (TextView) findViewById(R.id.infofullRadioRange);
		oRadioRangeView.setText( sTempText + sUnitsMeters );		
		
		// Price		
		sTempText = oCursorTank.getString( oCursorTank.getColumnIndex("C_Price") );
		TextView oPriceView = (TextView) findViewById(R.id.infofullPrice);
		oPriceView.setText( sTempText + sUnitsCredits );
		
		// Tank image
		ImageView oImageView = (ImageView) findViewById(R.id.tankimage);
		// Derives a drawable name from the English C_Name. The name is lowercased, then every
		// character outside a-z, 0-9 and underscore becomes an underscore, so "Ab-1 X" gives
		// "ab_1_x". getIdentifier returns 0 when no such drawable exists, and in that case the
		// image view is left unchanged.
		String sTankShortName = sTankName.toLowerCase().replaceAll("[^a-z0-9_]", "_");
		int iResourceId = getResources().getIdentifier( sTankShortName, "drawable", getPackageName() );
		if(iResourceId != 0) oImageView.setImageResource(iResourceId);
				
		// Go to source button handler
		String sSourceUrlTmp = oCursorTank.getString( oCursorTank.getColumnIndex("C_LinkToSource") );
		// For the Russian locale, every ".eu" in the stored link is replaced by ".ru".
		if( bLocaliztionRU ) sSourceUrlTmp = sSourceUrlTmp.replace(".eu", ".ru");
		// Copied into a final local so the anonymous listener can capture it.
		final String sSourceUrl = sSourceUrlTmp;
		Button oGoToSource = (Button) findViewById(R.id.btnGoToSource);
		// Setting a listener replaces any earlier one, so after a reload the button opens the new
		// tank's link.
		oGoToSource.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_VIEW with an http URI lets the system choose a browser. startActivity
				// throws ActivityNotFoundException if no app can handle it.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(sSourceUrl));
				startActivity(i);
			}
		});
		
		// Go to WIKI button handler
		final String sUrl = oCursorTank.getString( oCursorTank.getColumnIndex("C_LinkToTankWiki") );
		Button oGoToWiki = (Button) findViewById(R.id.btnGoToWikiPage);
		oGoToWiki.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = "http://wiki.worldoftanks.com/";
				url += sUrl;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				
			}
		});

		String sTmpTitle; 
		Resources oResources = getResources();
		String sWeightTitle = oResources.getString(R.string.titleWeight);
		String sPriceTitle = oResources.getString(R.string.titlePrice);
		
		// Filling tracks info
		ocLayoutTracks.removeAllViews();
		// The removeAllViews call above matters because FillFullInfo can run again from onResume;
		// without it the new tank's rows would be appended after the old ones.
		Cursor oCursorTracks = TanksWikiApp.ocTankData.GetTracks(sTankName);
		startManagingCursor(oCursorTracks);
		// moveToFirst returns false for an empty cursor, so a tank with no track rows adds
		// nothing. moveToNext returning false after the last row ends the loop.
		boolean bValid = oCursorTracks.moveToFirst();
		while(bValid){
			
			// Title
			if( bLocaliztionRU ) sTempText = oCursorTracks.getString( oCursorTracks.getColumnIndex("C_NameRus") );
			else sTempText = oCursorTracks.getString( oCursorTracks.getColumnIndex("C_Name") );
			TextView oItemView = new TextView(this);
			oItemView.setText(sTempText);
			oItemView.setTypeface(null, Typeface.BOLD);
			// Each title gets fresh LayoutParams with a 6 px top margin, which separates one
			// module's block from the previous module's stat rows.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        layoutParams.setMargins(0, 6, 0, 0);
			ocLayoutTracks.addView(oItemView, layoutParams);

			// Weight
			sTempText = oCursorTracks.getString( oCursorTracks.getColumnIndex("C_WeightLimit") );
			ocLayoutTracks.addView( new PlayerStatView(this, "Load limit:", sTempText + sUnitsWeight ) );

			// Traverse
			sTempText = oCursorTracks.getString( oCursorTracks.getColumnIndex("C_TraverseSpeed") );
			sTmpTitle = oResources.getString(R.string.titleTraverseSpeed);
			ocLayoutTracks.addView( new PlayerStatView(this, sTmpTitle, sTempText + sUnitsDegSec ) );
			
			// Price
			sTempText = oCursorTracks.getString( oCursorTracks.getColumnIndex("C_Price") );
			ocLayoutTracks.addView( new PlayerStatView(this, sPriceTitle, sTempText + sUnitsCredits ) );
			
			bValid = oCursorTracks.moveToNext();
		}
		
		// Filling radios info
		ocLayoutRadios.removeAllViews();
		// Radios follow the same title-plus-stats pattern as tracks, keyed by the English tank
		// name; each radio adds a range row and a price row.
		Cursor oCursorRadios = TanksWikiApp.ocTankData.GetRadios(sTankName);
		startManagingCursor(oCursorRadios);
		bValid = oCursorRadios.moveToFirst();
		while(bValid){
			
			// Title
			if( bLocaliztionRU ) sTempText = oCursorRadios.getString( oCursorRadios.getColumnIndex("C_NameRus") );
			else sTempText = oCursorRadios.getString( oCursorRadios.getColumnIndex("C_Name") );
			TextView oItemView = new TextView(this);
			oItemView.setText(sTempText);
			oItemView.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        layoutParams.setMargins(0, 6, 0, 0);
			ocLayoutRadios.addView(oItemView, layoutParams);

			// Radio range
			sTempText = oCursorRadios.getString( oCursorRadios.getColumnIndex("C_RadioRange") );
			sTmpTitle = oResources.getString(R.string.SignalRange); 
			ocLayoutRadios.addView( new PlayerStatView(this, sTmpTitle, sTempText + sUnitsMeters ) );

			// Price
			sTempText = oCursorRadios.getString( oCursorRadios.getColumnIndex("C_Price") );
			ocLayoutRadios.addView( new PlayerStatView(this, sPriceTitle, sTempText + sUnitsCredits ) );
			
			bValid = oCursorRadios.moveToNext();
		}
		
		
		// Filling turrets info
		ocLayoutTurrets.removeAllViews();
		Cursor oCursorTurrets = TanksWikiApp.ocTankData.GetTurrets(sTankName);
		startManagingCursor(oCursorTurrets);		
		bValid = oCursorTurrets.moveToFirst();
		// The turret heading is shown only when at least one turret row exists, so tanks without
		// turret modules show no empty section.
		if(bValid) ocLabelTurret.setVisibility(View.VISIBLE);
		else ocLabelTurret.setVisibility(View.GONE);
		while(bValid){
			
			// Title
			if( bLocaliztionRU ) sTempText = oCursorTurrets.getString( oCursorTurrets.getColumnIndex("C_NameRus") );
			else sTempText = oCursorTurrets.getString( oCursorTurrets.getColumnIndex("C_Name") );
			TextView oItemView = new TextView(this);
			oItemView.setText(sTempText);
			oItemView.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        layoutParams.setMargins(0, 6, 0, 0);
			ocLayoutTurrets.addView(oItemView, layoutParams);

			// Armor
			sTempText = oCursorTurrets.getString( oCursorTurrets.getColumnIndex("C_Turret") );
			ocLayoutTurrets.addView( new PlayerStatView(this, "Armor:", sTempText + sUnitsmm ) );
			
			// Traverse
			sTempText = oCursorTurrets.getString( oCursorTurrets.getColumnIndex("C_TurretTraverseSpeed") );
			ocLayoutTurrets.addView( new PlayerStatView(this, "Traverse Speed:", sTempText + sUnitsDegSec ) );

			// View Range
			sTempText = oCursorTurrets.getString( oCursorTurrets.getColumnIndex("C_ViewRange") );
			ocLayoutTurrets.addView( new PlayerStatView(this, "View range:", sTempText + sUnitsMeters ) );
			
			// Price
			sTempText = oCursorTurrets.getString( oCursorTurrets.getColumnIndex("C_Price") );
			ocLayoutTurrets.addView( new PlayerStatView(this, sPriceTitle, sTempText + sUnitsCredits ) );
			
			bValid = oCursorTurrets.moveToNext();
		}
		
		// Filling guns info
		ocLayoutGuns.removeAllViews();
		// Each gun reads all four columns before adding its rows, which gives four stat rows under
		// its bold title in a fixed order.
		Cursor oCursorGuns = TanksWikiApp.ocTankData.GetGuns(sTankName);
		startManagingCursor(oCursorGuns);
		bValid = oCursorGuns.moveToFirst();
		while(bValid){
			
			// Title
			if( bLocaliztionRU ) sTempText = oCursorGuns.getString( oCursorGuns.getColumnIndex("C_NameRus") );
			else sTempText = oCursorGuns.getString( oCursorGuns.getColumnIndex("C_Name") );
			TextView oItemView = new TextView(this);
			oItemView.setText(sTempText);
			oItemView.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        layoutParams.setMargins(0, 6, 0, 0);
			ocLayoutGuns.addView(oItemView, layoutParams);

			// Gun stats
			String sGunDamage = oCursorGuns.getString( oCursorGuns.getColumnIndex("C_Damage") );
			String sGunPenetration = oCursorGuns.getString( oCursorGuns.getColumnIndex("C_Penetration") );
			String sRateOfFire = oCursorGuns.getString( oCursorGuns.getColumnIndex("C_RateOfFire") );
			String sPrice = oCursorGuns.getString( oCursorGuns.getColumnIndex("C_Price") );
			ocLayoutGuns.addView( new PlayerStatView(this, "Damage:", sGunDamage + " HP" ) );
			ocLayoutGuns.addView( new PlayerStatView(this, "Penetration:", sGunPenetration + sUnitsmm ) );
			ocLayoutGuns.addView( new PlayerStatView(this, "Rate of fire:",sRateOfFire + sUnitsRoundsPerMinute ) );
			ocLayoutGuns.addView( new PlayerStatView(this, sPriceTitle, sPrice + sUnitsCredits) );
			
			bValid = oCursorGuns.moveToNext();
		}
		
		// Filling Engines info
		ocLayoutEngines.removeAllViews();
		// Engines are rebuilt last with the same pattern; each adds power, fire chance and price
		// rows.
		Cursor oCursorEngines = TanksWikiApp.ocTankData.GetEngines(sTankName);
		startManagingCursor(oCursorEngines);
		bValid = oCursorEngines.moveToFirst();
		while(bValid){
			
			// Title
			if( bLocaliztionRU ) sTempText = oCursorEngines.getString( oCursorEngines.getColumnIndex("C_NameRus") );
			else sTempText = oCursorEngines.getString( oCursorEngines.getColumnIndex("C_Name") );
			TextView oItemView = new TextView(this);
			oItemView.setText(sTempText);
			oItemView.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        layoutParams.setMargins(0, 6, 0, 0);
			ocLayoutEngines.addView(oItemView, layoutParams);

			sTempText = oCursorEngines.getString( oCursorEngines.getColumnIndex("C_EnginePower") );
			ocLayoutEngines.addView( new PlayerStatView(this, "Engine power:", sTempText + sUnitsHorsePower ) );
			
			sTempText = oCursorEngines.getString( oCursorEngines.getColumnIndex("C_FireChance") );
			// Fire chance is stored as a bare number and shown with a percent sign, so 15 appears
			// as "15%".
			ocLayoutEngines.addView( new PlayerStatView(this, "Chance of fire:", sTempText + "%" ) );
			
			sTempText = oCursorEngines.getString( oCursorEngines.getColumnIndex("C_Price") );
			ocLayoutEngines.addView( new PlayerStatView(this, sPriceTitle, sTempText + sUnitsCredits ) );
			
			bValid = oCursorEngines.moveToNext();			
		}
		
	}
	
}
