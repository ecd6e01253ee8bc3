/*
 * Lists the tanks of one class, given as a numeric string in the "TankClass" intent extra. Four
 * country checkboxes and a sort option are stored in shared preferences. Each checkbox click or
 * sort choice writes its preference and then calls ShowAvalibleTanks, which builds a country
 * filter from those preferences, asks ocApp.ocTankData for a new cursor and binds a new adapter;
 * onResume restores the checkboxes and reloads the same way. Tapping a row opens a dialog filled
 * by FillQuickInfo, with a button that toggles between default and best equipment values, and
 * "More" opens ActivityFullTankInfo for that tank. SelectTankDataRowViewBinder shows tiers as
 * Roman numerals and country codes as localized names.
 */
package lv.renrafen.tankswiki;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/*
 * ActivityShowClass has one purpose: show all tanks and it's properties in list form.
 */
public class ActivityShowClass extends Activity  {

	
	/**
	 * Set in onCreate from getApplication; its ocTankData is the source of every tank cursor here,
	 * through GetTank and QueryTanks.
	 */
	public TanksWikiApp ocApp = null;								// Shortcut for Application. We store all globals here.
    /**
     * One binder is created in onCreate and reused by every adapter that ShowAvalibleTanks builds.
     */
    public SelectTankDataRowViewBinder  oSelectTankRowBinder = null;// SimpleCursorAdapter helper class.
    ListView livChooseTankList = null;								// List of tanks in this class will be shown here.
    /**
     * Replaced by a new adapter on each ShowAvalibleTanks call rather than updated in place.
     */
    SimpleCursorAdapter ocChooseTankAdapter = null;					// Adapter for data.
    
    /*
     * Filter controls.
     */
    CheckBox cbxTanksUSA = null;
    /**
     * Each box maps to one boolean preference (FilterTanksUSA, FilterTanksGermany,
     * FilterTanksUSSR, FilterTanksChina); a missing key counts as checked everywhere it is read.
     */
    CheckBox cbxTanksGermany = null;
    CheckBox cbxTanksUSSR = null;
    CheckBox cbxTanksChina = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutshowtankclass);
        
        this.ocApp  = (TanksWikiApp)this.getApplication();
        
        this.oSelectTankRowBinder = new SelectTankDataRowViewBinder();
        
        /*
         * Control variables for filtering.
         */
        
        this.cbxTanksUSA = (CheckBox)this.findViewById(R.id.cbxTanksUSA);
        // The new state is stored before the reload because ShowAvalibleTanks reads the filter
        // from preferences, not from the checkboxes.
        this.cbxTanksUSA.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor o = TanksWikiApp.ocPrefs.edit();
					o.putBoolean("FilterTanksUSA", ((CheckBox)v).isChecked());
					o.commit();
					
			        // The class is read again from the launching intent on each click rather than
			        // kept in a field.
			        String sRequiredClass = ActivityShowClass.this.getIntent().getStringExtra("TankClass");
			        ActivityShowClass.this.ShowAvalibleTanks(sRequiredClass);
				}
			});
        
        this.cbxTanksGermany = (CheckBox)this.findViewById(R.id.cbxTanksGermany);
        // Same store-then-reload pattern as the USA box, using key FilterTanksGermany.
        this.cbxTanksGermany.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor o = TanksWikiApp.ocPrefs.edit();
					o.putBoolean("FilterTanksGermany", ((CheckBox)v).isChecked());
					o.commit();
					
			        String sRequiredClass = ActivityShowClass.this.getIntent().getStringExtra("TankClass");
			        ActivityShowClass.this.ShowAvalibleTanks(sRequiredClass);
				}
			});
        
        this.cbxTanksUSSR = (CheckBox)this.findViewById(R.id.cbxTanksUSSR);
        // Same pattern, using key FilterTanksUSSR.
        this.cbxTanksUSSR.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor o = TanksWikiApp.ocPrefs.edit();
					o.putBoolean("FilterTanksUSSR", ((CheckBox)v).isChecked());
					o.commit();
					
			        String sRequiredClass = ActivityShowClass.this.getIntent().getStringExtra("TankClass");
			        ActivityShowClass.this.ShowAvalibleTanks(sRequiredClass);
				}
			});

        this.cbxTanksChina = (CheckBox)this.findViewById(R.id.cbxTanksChina);
        // Same pattern, using key FilterTanksChina.
        this.cbxTanksChina.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor o = TanksWikiApp.ocPrefs.edit();
					o.putBoolean("FilterTanksChina", ((CheckBox)v).isChecked());
					o.commit();
					
			        String sRequiredClass = ActivityShowClass.this.getIntent().getStringExtra("TankClass");
			        ActivityShowClass.this.ShowAvalibleTanks(sRequiredClass);
				}
			});

        
        // The list is not filled here; the first fill happens in onResume, which runs after
        // onCreate.
        this.livChooseTankList = (ListView)this.findViewById(R.id.livChooseTankList);

        /*
         * Main data views.
         */
        TextView oActivityTitle = (TextView)this.findViewById(R.id.titleTankClass);
        
        String sRequiredClass = this.getIntent().getStringExtra("TankClass");
        // parseInt throws NumberFormatException if the extra is missing or not a number, so the
        // caller must pass the class as a digit string such as "2".
        Integer iTankClass = Integer.parseInt(sRequiredClass);
        
        String sResult = this.getResources().getString(R.string.titleClass) + " ";
        // Example: "2" gives TANKCLASSHEAVY, so the title is titleClass + " " + titleHeavyTanks; a
        // number matching no case leaves only the titleClass text and the space.
        switch(iTankClass)
        {
        	case Consts.TANKCLASSLIGHT:
        		sResult += this.getResources().getString(R.string.titleLightTanks); 
        		break;
        	case Consts.TANKCLASSMEDIUM:
        		sResult += this.getResources().getString(R.string.titleMediumTanks); 
        		break;
        	case Consts.TANKCLASSHEAVY:
        		sResult += this.getResources().getString(R.string.titleHeavyTanks); 
        		break;
        	case Consts.TANKCLASSTD:
        		sResult += this.getResources().getString(R.string.titleTDs); 
        		break;
        	case Consts.TANKCLASSSPG:
        		sResult += this.getResources().getString(R.string.titleArtilleries); 
        		break;
        }
        
        oActivityTitle.setText(sResult);
        
        // With a SimpleCursorAdapter, ipId is the row's _id value, and it is used as the tank id
        // for GetTank and for the "More" screen.
        this.livChooseTankList.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> opParent, View opView, int ipPosition, long ipId) {

				/*
				 * Show Quick information for tank.
				 */
				
				// setup the alert builder
				AlertDialog.Builder oDialog = new AlertDialog.Builder(opView.getContext());
				// Because the dialog is not cancelable, it closes only through its More or Close
				// buttons, not through the back key or an outside tap.
				oDialog.setCancelable(false);
				// Kept final so that the equipment button's listener can refill this same view
				// later.
				final View detailView = LayoutInflater.from(opView.getContext()).inflate(R.layout.layouttankinfo, null);
				oDialog.setView(detailView);
				
				Cursor oCursorTank = ocApp.ocTankData.GetTank(ipId);
				// The activity manages this cursor, so it is closed with the activity's lifecycle
				// and not closed here.
				ActivityShowClass.this.startManagingCursor(oCursorTank);
				
				// If GetTank returns null, no dialog is shown and the tap has no effect.
				if(oCursorTank != null)
				{
					// Only the first row is read, both for the title here and in FillQuickInfo.
					oCursorTank.moveToFirst();
					String sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_Name"));
					oDialog.setTitle(sTempText);
					
					/*
					 * Setup other controls in quick tank information.
					 */
					ActivityShowClass.this.FillQuickInfo(ipId, oCursorTank, detailView, true);
					
					/*
					 * Store some "on click" variables as final, so we could use them inside 
					 * annonymous method code. 
					 */
					final Button oEquipmentType = (Button)detailView.findViewById(R.id.btnEquipment);
					// The button's own label holds the toggle state. If it shows the default
					// label, it switches to best and refills with best columns; otherwise it
					// switches back. A null cursor makes FillQuickInfo query the tank again.
					oEquipmentType.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String sDefaultEquipment = ActivityShowClass.this.getResources().getString(R.string.buttonEquipmentDefault);
							String sBestEquipment = ActivityShowClass.this.getResources().getString(R.string.buttonEquipmentBest);
							
							if(sDefaultEquipment.equals(String.valueOf(oEquipmentType.getText())))
							{
								oEquipmentType.setText(sBestEquipment);
								ActivityShowClass.this.FillQuickInfo(ipId, null, detailView, false);
							}
							else
							{
								oEquipmentType.setText(sDefaultEquipment);
								ActivityShowClass.this.FillQuickInfo(ipId, null, detailView, true);
							}
						}
					});
					
					Resources oResources = ActivityShowClass.this.getResources();
					// "More" starts ActivityFullTankInfo and passes the tapped row's id.
					oDialog.setPositiveButton(oResources.getString(R.string.More), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent oIntentStartActivity;
							oIntentStartActivity = new Intent(ActivityShowClass.this.getApplication(), ActivityFullTankInfo.class);
							// ipId is a long, so the receiving screen has to read "TankId" as a
							// long extra.
							oIntentStartActivity.putExtra("TankId", ipId);
						    ActivityShowClass.this.startActivity(oIntentStartActivity);
						}
					});

					// The handler is empty because AlertDialog dismisses itself when one of its
					// buttons is pressed.
					oDialog.setNegativeButton(oResources.getString(R.string.Close), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

					AlertDialog oDialogFinal = oDialog.create();
					oDialogFinal.show();
				}
			}
        });
    }
    /**
     * Fills quick info onscreen. Uses cursor if passed, or regets current cursor. 
     * @param ipId - Current tank ID
     * @param opCursor - Cursor to use, or null to reget one.
     * @param opView  - View where fill info.
     * @param bpDefaultEquipment - what equipment to show. True - show default, False - show best. 
     */
    protected void FillQuickInfo(Long ipId,  Cursor opCursor, View opView, boolean bpDefaultEquipment)
    {
    	Cursor oCursorTank = null;
    	
		// When the cursor is null, a fresh GetTank query is made and handed to activity
		// management. A passed cursor is used as it is, and moveToFirst below resets its position
		// either way.
		if(opCursor == null)
		{
			oCursorTank = ocApp.ocTankData.GetTank(ipId);
			this.startManagingCursor(oCursorTank);
		}
		else
		{
			oCursorTank = opCursor;
		}
		
		// A null cursor from GetTank leaves every view unchanged.
		if(oCursorTank != null)
		{
			oCursorTank.moveToFirst();
			
			Resources oRes = this.getResources();
			String sUnitsMM = oRes.getString(R.string.Shortmm);
			String sUnitsKMH = oRes.getString(R.string.ShortKMH);
			// Units are appended with no space, so a hull value "75" is shown as "75" followed by
			// the Shortmm text.
			String sUnitsDegSec = oRes.getString(R.string.ShortDegSec);
			
			// Hull Armor
			String sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_Hull"));
			TextView oTempView = (TextView)opView.findViewById(R.id.infoArmorHull);
			oTempView.setText(sTempText + sUnitsMM);
			
			// MaxSpeed
			sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_SpeedLimit"));
			TextView oTempView1 = (TextView)opView.findViewById(R.id.infoMaxSpeed);
			oTempView1.setText(sTempText + sUnitsKMH);
			
			// Traverse tank
			sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_TraverseSpeed"));
			TextView oTempView2 = (TextView)opView.findViewById(R.id.infoTraveseTank);
			oTempView2.setText(sTempText + sUnitsDegSec);
			
			// Traverse turret
			sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_TurretTraverseSpeed"));
			TextView oTempView3 = (TextView)opView.findViewById(R.id.infoTraverseTurret);
			oTempView3.setText(sTempText + sUnitsDegSec);
			
			// Hull armor, speed and both traverse rates are the same in both modes. Only HP,
			// turret armor, gun damage and penetration switch between the default columns
			// (C_Hitpoints, C_Turret, C_Damage, C_Penetration) and the best ones (C_HitpointsMax,
			// C_TurretBest, C_GunBest, C_PenetrationBest).
			if(bpDefaultEquipment == true)
			{
				// HP
				sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_Hitpoints"));
				TextView oTempView4 = (TextView)opView.findViewById(R.id.infoHP);
				oTempView4.setText(sTempText + " HP");
				// Turret armor
				sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_Turret"));
				TextView oTempView5 = (TextView)opView.findViewById(R.id.infoArmorTurretDefault);
				oTempView5.setText(sTempText + sUnitsMM);
				// Gun damage
				sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_Damage"));
				TextView oTempView6 = (TextView)opView.findViewById(R.id.infoGunDamage);
				oTempView6.setText(sTempText + " HP");
				// Gun penetration
				sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_Penetration"));
				TextView oTempView7 = (TextView)opView.findViewById(R.id.infoGunPenetration);
				oTempView7.setText(sTempText + sUnitsMM);
			}
			else
			{
				// If we need to show best equipment.

				// HP
				sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_HitpointsMax"));
				TextView oTempView4 = (TextView)opView.findViewById(R.id.infoHP);
				oTempView4.setText(sTempText + " HP");
				// Turret armor
				sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_TurretBest"));
				TextView oTempView5 = (TextView)opView.findViewById(R.id.infoArmorTurretDefault);
				oTempView5.setText(sTempText + sUnitsMM);
				// Gun damage
				sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_GunBest"));
				TextView oTempView6 = (TextView)opView.findViewById(R.id.infoGunDamage);
				oTempView6.setText(sTempText + " HP");
				// Gun penetration
				sTempText = oCursorTank.getString(oCursorTank.getColumnIndex("C_PenetrationBest"));
				TextView oTempView7 = (TextView)opView.findViewById(R.id.infoGunPenetration);
				oTempView7.setText(sTempText + sUnitsMM);
			}
		}
    }
    
    @Override
    protected void onResume() 
    {
    	super.onResume();
    	
    	/*
    	 * Setup checkboxes.
    	 */
    	
    	this.cbxTanksUSSR.setChecked(TanksWikiApp.ocPrefs.getBoolean("FilterTanksUSSR", true));
    	// The boxes are restored on every resume with a default of checked, so they match the
    	// filter that ShowAvalibleTanks will read.
    	this.cbxTanksGermany.setChecked(TanksWikiApp.ocPrefs.getBoolean("FilterTanksGermany", true));
    	this.cbxTanksUSA.setChecked(TanksWikiApp.ocPrefs.getBoolean("FilterTanksUSA", true));
    	this.cbxTanksChina.setChecked(TanksWikiApp.ocPrefs.getBoolean("FilterTanksChina", true));
    	
    	// Reload current class.
    	String sRequiredClass = this.getIntent().getStringExtra("TankClass");
        // This runs on every resume, including the first one after onCreate, so the list is
        // rebuilt whenever the screen comes back.
        ShowAvalibleTanks(sRequiredClass);
    }
        
    @Override
    public boolean onCreateOptionsMenu(Menu opMenu) 
    {
    	this.getMenuInflater().inflate(R.menu.menuviewoptions, opMenu);

    	return true;
    }
    
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) 
    {
    	/*
    	 * Mark the currently stored sort option as checked.
    	 */
    	
    	MenuItem oToogleItem = null;
    	
    	// The sort option is stored as 1–4 (name ascending, name descending, tier ascending, tier
    	// descending) with a default of 1. Any other stored value leaves no item marked.
    	int iSortByOption = ocApp.ocPrefs.getInt("TanksSortBy", 1);
    	switch(iSortByOption)
    	{
    		case 1:
            	oToogleItem = menu.findItem(R.id.sortbynameasc);
            	break;
    		case 2:
            	oToogleItem = menu.findItem(R.id.sortbynamedesc);
            	break;
    		case 3:
            	oToogleItem = menu.findItem(R.id.sortbytierasc);
            	break;
    		case 4:
            	oToogleItem = menu.findItem(R.id.sortbytierdesc);
            	break;
    	}
    	
    	// The check mark is set each time the menu opens because the stored choice may have
    	// changed since the last opening.
    	if(oToogleItem != null)
    	{
    		oToogleItem.setChecked(true);
    	}
    	
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	// -1 stands for an item outside the four sort entries. Such items store nothing and cause
    	// no reload.
    	int iSelectedOption = -1;
    	
    	switch(item.getItemId())
    	{
    		case R.id.sortbynameasc:
    			iSelectedOption = 1;
            	break;
    		case R.id.sortbynamedesc:
    			iSelectedOption = 2;
            	break;
    		case R.id.sortbytierasc:
    			iSelectedOption = 3;
            	break;
    		case R.id.sortbytierdesc:
    			iSelectedOption = 4;
            	break;
    	}
    	
    	// Only codes 1–4 are saved and reload the list. Here the method itself does not read
    	// TanksSortBy; it passes only the class and country filter to QueryTanks.
    	if(iSelectedOption > 0)
    	{
    		SharedPreferences.Editor o = TanksWikiApp.ocPrefs.edit();
    		o.putInt("TanksSortBy", iSelectedOption);
    		o.commit();
    		
            String sRequiredClass = this.getIntent().getStringExtra("TankClass");
            ShowAvalibleTanks(sRequiredClass);
    	}
    	
    	// Returns true for every item, including items it did not handle.
    	return true;
    }
  
    /**
     * Called from onResume, from each checkbox click and after each sort change. It builds a new
     * cursor and a new adapter each time.
     */
    public void ShowAvalibleTanks(String spTankClass)
    {
    	/*
    	 * Generate country filter.
    	 */
    	String sCountryFilter = "";
    	
    	if(TanksWikiApp.ocPrefs.getBoolean("FilterTanksUSSR", true) == true)
    	{
    		// Each checked country adds one bracketed equality term, and the terms are joined with
    		// OR. Example: with only USSR and USA checked, the result is "((C_Coutry = '0') OR
    		// (C_Coutry = '2'))".
    		sCountryFilter += "(C_Coutry = '" + String.valueOf(Consts.COUNTRYUSSR) + "')";
    	}
    	
    	if(TanksWikiApp.ocPrefs.getBoolean("FilterTanksGermany", true) == true)
    	{
    		// If we already put something there, we need to separate by OR.
    		if(sCountryFilter.length() > 0) sCountryFilter += " OR ";
    		
    		sCountryFilter += "(C_Coutry = '" + String.valueOf(Consts.COUNTRYGERMANY) + "')";
    	}

    	if(TanksWikiApp.ocPrefs.getBoolean("FilterTanksUSA", true) == true)
    	{
    		// If we already put something there, we need to separate by OR.
    		if(sCountryFilter.length() > 0) sCountryFilter += " OR ";
    		
    		sCountryFilter += "(C_Coutry = '" + String.valueOf(Consts.COUNTRYUSA) + "')";
    	}
    	
    	if(TanksWikiApp.ocPrefs.getBoolean("FilterTanksChina", true) == true)
    	{
    		// If we already put something there, we need to separate by OR.
    		if(sCountryFilter.length() > 0) sCountryFilter += " OR ";
    		
    		// China uses the literal code 3, the same value the row binder maps to titleChina.
    		sCountryFilter += "(C_Coutry = '3')";
    	}
    	    	
    	// With no box checked, the filter is set to a comparison against 'NONE' so that it is
    	// never an empty string.
    	if(sCountryFilter.length() < 1)
    	{
    		// If not a single "true" returned, we will not return any data.
    		sCountryFilter += "(C_Coutry = 'NONE')";
    	}
    	else
    	{
    		// Encapsulate OR's by brackets.
    		sCountryFilter = "(" + sCountryFilter + ")";
    	}
    	
    	boolean bLanguageRussian = false;
    	// Russian is chosen only when the PLanguage string resource is exactly "RU", so it follows
    	// whichever resource set the device locale selects.
    	if(this.getResources().getString(R.string.PLanguage).equals("RU"))
    	{
    		bLanguageRussian = true; 
    	}
    	
    	// Get tank data;
    	Cursor oDataCursor = ocApp.ocTankData.QueryTanks(spTankClass, sCountryFilter, bLanguageRussian);
    	
    	// Our cursor will auto-close with this activity.
    	this.startManagingCursor(oDataCursor);
    	/*
    	 * Fill ListView with tank data.
    	 */
    	String[] oDataFromColumns = new String[]{"C_Name", 					// First column
    											 "C_Tier", 					// Second column
    											 "C_Coutry"};				// Third column
    	
    	// Only the name column changes for Russian; the tier and country columns stay the same.
    	if(bLanguageRussian == true)
    	{
    		oDataFromColumns = new String[]{"C_NameRus", 					// First column
					 									"C_Tier", 			// Second column
					 									"C_Coutry"};		// Third column
    	}

    	// These views match oDataFromColumns by position, so both arrays must keep the same order
    	// and length.
    	int[] oDataToViews = new int[]{R.id.colTankName, 										// First column goes to R.id.colTankName TextView
    				 				 	R.id.colTier, 											// Second column goes to R.id.colTier TextView
    				 				 	R.id.colCountry};										// Third column goes to R.id.colCountry TextView

    	// Each row uses the rowchoosetank_v2 layout. The new cursor goes straight into the
    	// adapter; the earlier cursors are still managed by the activity.
    	ocChooseTankAdapter = new SimpleCursorAdapter(this, R.layout.rowchoosetank_v2,
    				                                     oDataCursor, oDataFromColumns, oDataToViews);
    	
    	// Use our binder to format the tier and country columns.
    	ocChooseTankAdapter.setViewBinder(this.oSelectTankRowBinder);
    	
    	// Bind to our new adapter.
    	livChooseTankList.setAdapter(ocChooseTankAdapter);
    	// Forces the visible rows to redraw from the new adapter.
    	livChooseTankList.invalidateViews();
    }

	/**
     * Class realizing data mapping from Data field names to views.
     *
     */
    public class SelectTankDataRowViewBinder implements SimpleCursorAdapter.ViewBinder 
	{
        /**
         * Returns true only for the tier and country columns. Returning false for the name column
         * lets SimpleCursorAdapter set the raw text itself.
         */
        @Override
        public boolean setViewValue(View opView, Cursor opCursor, int ipColumnIndex) 
        {
        	/*
        	 * If the matching Data column was found, set record data to TextView.
        	 */
        	boolean bHandled = false;
        	       	
        	// The column is identified by comparing the index looked up by name with the index
        	// being bound.
        	if(opCursor.getColumnIndex("C_Tier") == ipColumnIndex)
        	{
        		// Process TIER column.
        		int iTier = opCursor.getInt(ipColumnIndex);
        		
        		String sResult = "";

        		// Example: tier 8 becomes "(VIII)". Values outside 1–10 give empty text.
        		switch(iTier)
        		{
        			case 1:
        				sResult = "(I)";
        				break;
        			case 2:
        				sResult = "(II)";
        				break;
        			case 3:
        				sResult = "(III)";
        				break;
        			case 4:
        				sResult = "(IV)";
        				break;
        			case 5:
        				sResult = "(V)";
        				break;
        			case 6:
        				sResult = "(VI)";
        				break;
        			case 7:
        				sResult = "(VII)";
        				break;
        			case 8:
        				sResult = "(VIII)";
        				break;
        			case 9:
        				sResult = "(IX)";
        				break;
        			case 10:
        				sResult = "(X)";
        				break;
        		}
        		
        		((TextView) opView).setText(sResult);
        		// Returning true stops the adapter from overwriting the Roman numeral with the raw
        		// number.
        		bHandled = true;
        	}
        	else if(opCursor.getColumnIndex("C_Coutry") == ipColumnIndex)
        	{
        		// Process COUNTRY column.
        		
				Integer iCountry = opCursor.getInt(ipColumnIndex);
				String sResult = "";
				
				// Country codes other than the four listed give empty text.
				switch(iCountry)
				{
					// Names come from string resources, so they follow the device locale.
					case Consts.COUNTRYUSSR:
						sResult = ActivityShowClass.this.getResources().getString(R.string.titleUSSR);
						break;
					case Consts.COUNTRYGERMANY:
						sResult = ActivityShowClass.this.getResources().getString(R.string.titleGermany);
						break;
					case Consts.COUNTRYUSA:
						sResult = ActivityShowClass.this.getResources().getString(R.string.titleUSA);
						break;
					case 3:
						sResult = ActivityShowClass.this.getResources().getString(R.string.titleChina);
						break;
				}
				
				((TextView) opView).setText(sResult);
				// Marked as handled so the adapter does not put the numeric code back into the
				// view.
				bHandled = true;
        	}
    	
        	return bHandled;
        }
	}
}
