/*
 * Creates app-wide shared state when the process starts, holding default preferences and a
 * DataTanks instance in static fields that other code can read without a Context.
 */
package lv.renrafen.tankswiki;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class TanksWikiApp extends Application {
	public static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	public static DataTanks ocTankData = null;
	public static SharedPreferences ocPrefs = null;
	public static AdView adView = null;
	public static AdRequest adRequest = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		ocPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		ocTankData = new DataTanks(this);		
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		// Clearing the field after Close means no closed instance stays reachable through the
		// static reference.
		if(ocTankData != null) {
			ocTankData.Close();
			ocTankData = null;
		}
	}
}
