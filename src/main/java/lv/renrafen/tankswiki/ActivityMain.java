/*
 * Main menu screen that opens the other screens and keeps the per-nation tank filters. Each of the
 * five class buttons opens ActivityShowClass and passes one Consts class code. Each of the four
 * nation check boxes writes its state to the shared preferences in TanksWikiApp.ocPrefs on every
 * click, and onResume reads those values back into the boxes. onCreate builds a banner ad, keeps
 * it in static TanksWikiApp fields, and requests an ad for it. onDestroy releases the banner only
 * when this screen owns it. The options menu opens the lookup, tech tree and donation screens.
 */
package lv.renrafen.tankswiki;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class ActivityMain extends Activity  {
	/**
	 * The boxes are fields because onResume sets them again. They are null until onCreate has run,
	 * so onResume relies on onCreate coming first, as the activity lifecycle ensures.
	 */
	CheckBox cbxTanksUSA = null;
	CheckBox cbxTanksGermany = null;
	CheckBox cbxTanksUSSR = null;
	CheckBox cbxTanksChina = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        Button btnAbout = (Button)findViewById(R.id.btnAbout);
        btnAbout.setOnClickListener(new View.OnClickListener() {

    		public void onClick(View v) {
    			Intent oIntentStartActivity = new Intent(getApplication(), ActivityAbout.class);
    			startActivity(oIntentStartActivity);
    		}
    	});

        Button btnTanksLight = (Button)findViewById(R.id.btnTanksLight);
        btnTanksLight.setOnClickListener(new View.OnClickListener() {

    		public void onClick(View v) {
    			Intent oIntentStartActivity = new Intent(getApplication(), ActivityShowClass.class);
    			// The class is sent as its Consts code in a string, and the receiver must read it
    			// as a string.
    			oIntentStartActivity.putExtra("TankClass", Integer.toString(Consts.TANKCLASSLIGHT));
    			startActivity(oIntentStartActivity);
    		}
    	});

        // Works like the light tanks button; only the Consts code sent under "TankClass" differs.
        Button btnTanksMedium = (Button)findViewById(R.id.btnTanksMedium);
        btnTanksMedium.setOnClickListener(new View.OnClickListener() {

    		public void onClick(View v) {
    			Intent oIntentStartActivity = new Intent(getApplication(), ActivityShowClass.class);
    			oIntentStartActivity.putExtra("TankClass", Integer.toString(Consts.TANKCLASSMEDIUM));
    			startActivity(oIntentStartActivity);
    		}
    	});

        Button btnTanksHeavy = (Button)findViewById(R.id.btnTanksHeavy);
        btnTanksHeavy.setOnClickListener(new View.OnClickListener() {

    		public void onClick(View v) {
    			Intent oIntentStartActivity = new Intent(getApplication(), ActivityShowClass.class);
    			oIntentStartActivity.putExtra("TankClass", Integer.toString(Consts.TANKCLASSHEAVY));
    			startActivity(oIntentStartActivity);
    		}
    	});

        Button btnTD = (Button)findViewById(R.id.btnTankTD);
        btnTD.setOnClickListener(new View.OnClickListener() {

    		public void onClick(View v) {
    			Intent oIntentStartActivity = new Intent(getApplication(), ActivityShowClass.class);
    			oIntentStartActivity.putExtra("TankClass", Integer.toString(Consts.TANKCLASSTD));
    			startActivity(oIntentStartActivity);
    		}
    	});

        Button btnSPG = (Button)findViewById(R.id.btnTankSPG);
        btnSPG.setOnClickListener(new View.OnClickListener() {

    		public void onClick(View v) {
    			Intent oIntentStartActivity = new Intent(getApplication(), ActivityShowClass.class);
    			oIntentStartActivity.putExtra("TankClass", Integer.toString(Consts.TANKCLASSSPG));
    			startActivity(oIntentStartActivity);
    		}
    	});

        // Each click stores the box's new state right away with commit(), so the filter is saved
        // even if the screen is left at once. These keys are the same ones onResume reads back.
        cbxTanksUSA = (CheckBox)findViewById(R.id.cbxTanksUSA);
        cbxTanksUSA.setOnClickListener(new View.OnClickListener() {

    		public void onClick(View v) {
    			SharedPreferences.Editor editor = TanksWikiApp.ocPrefs.edit();
    			editor.putBoolean("FilterTanksUSA", ((CheckBox)v).isChecked());
    			editor.commit();
    		}
    	});

        cbxTanksGermany = (CheckBox)findViewById(R.id.cbxTanksGermany);
        cbxTanksGermany.setOnClickListener(new View.OnClickListener() {

    		public void onClick(View v) {
    			SharedPreferences.Editor editor = TanksWikiApp.ocPrefs.edit();
    			editor.putBoolean("FilterTanksGermany", ((CheckBox)v).isChecked());
    			editor.commit();
    		}
    	});
        
        cbxTanksUSSR = (CheckBox)findViewById(R.id.cbxTanksUSSR);
        cbxTanksUSSR.setOnClickListener(new View.OnClickListener() {

    		public void onClick(View v) {
    			SharedPreferences.Editor editor = TanksWikiApp.ocPrefs.edit();
    			editor.putBoolean("FilterTanksUSSR", ((CheckBox)v).isChecked());
    			editor.commit();
    		}
    	});
        
        cbxTanksChina = (CheckBox)findViewById(R.id.cbxTanksChina);
        cbxTanksChina.setOnClickListener(new View.OnClickListener() {

    		public void onClick(View v) {
    			SharedPreferences.Editor editor = TanksWikiApp.ocPrefs.edit();
    			editor.putBoolean("FilterTanksChina", ((CheckBox)v).isChecked());
    			editor.commit();
    		}
    	});

    	// Create the adView
        TanksWikiApp.adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        // addView puts the banner after the layout's existing children, so it shows below the
        // buttons and boxes already in llMainScreen.
        LinearLayout layout = (LinearLayout)findViewById(R.id.llMainScreen);
        layout.addView(TanksWikiApp.adView);

        // Initiate a generic request to load it with an ad
        TanksWikiApp.adRequest = new AdRequest();
        // The keywords are added before loadAd, so the first ad request already carries them.
        TanksWikiApp.adRequest.addKeyword("Games");
        TanksWikiApp.adRequest.addKeyword("mmorpg");
        TanksWikiApp.adView.loadAd(TanksWikiApp.adRequest);
    }
    
    /**
     * Runs after onCreate and again whenever the screen comes back into view, so the boxes show
     * any filter values stored since. A key that was never written reads as true, so every nation
     * starts out checked.
     */
    protected void onResume() {
    	super.onResume();
    	
    	cbxTanksUSSR.setChecked(TanksWikiApp.ocPrefs.getBoolean("FilterTanksUSSR", true));
		cbxTanksGermany.setChecked(TanksWikiApp.ocPrefs.getBoolean("FilterTanksGermany", true));
		cbxTanksUSA.setChecked(TanksWikiApp.ocPrefs.getBoolean("FilterTanksUSA", true));
		cbxTanksChina.setChecked(TanksWikiApp.ocPrefs.getBoolean("FilterTanksChina", true));
    }

    /**
     * The banner goes with the screen that shows it, so the static field keeps no destroyed screen.
     */
    @Override
    protected void onDestroy() {
    	// The static field holds one banner for the whole app. The context check stops this screen
    	// from destroying a banner that another instance of the screen has since put there.
    	if (TanksWikiApp.adView != null && TanksWikiApp.adView.getContext() == this) {
    		TanksWikiApp.adView.destroy();
    		TanksWikiApp.adView = null;
    	}
    	super.onDestroy();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu opMenu) {
            MenuInflater oMenuInflater = getMenuInflater();
            // The menu entries come from menuactivitymain. Returning true lets the menu be shown.
            oMenuInflater.inflate(R.menu.menuactivitymain, opMenu);
            
            return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {

		// Every branch, unknown ids included, falls through to return true, so each selection
		// counts as handled.
		switch (item.getItemId()) {
  	 
			case R.id.menuGoToPlayerLookup:
				Intent oIntentStartActivity = new Intent(getApplication(), ActivityPlayerLookup.class);
				startActivity(oIntentStartActivity);
				break;
			case R.id.menuGoToTechTree:
				oIntentStartActivity = new Intent(getApplication(), ActivityTechTreeNationalityChooser.class);
				startActivity(oIntentStartActivity);
				break;
			case R.id.menuGoToClanLookup:
				oIntentStartActivity = new Intent(getApplication(), ActivityClanLookup.class);
				startActivity(oIntentStartActivity);
				break;
			// ACTION_VIEW passes the donation page to whichever installed app handles web links,
			// usually a browser.
			case R.id.menuGoToDonate:
				String url = "https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=donate@mail.example&lc=LV&item_name=Example%20Donation&currency_code=USD&bn=PP%2dDonationsBF";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				break;
			default:
				break;
		}
		return true;
	}
}
