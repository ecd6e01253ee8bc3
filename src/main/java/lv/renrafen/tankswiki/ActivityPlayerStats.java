/*
 * Shows one player's statistics in three sections: general stats, ratings as a value row plus a
 * place row, and tanks as a name row with a value. The figures come from one of two sources. When
 * the intent has a url, GetWebpage downloads location plus url and cuts the values out of the
 * page's HTML table cells. When it has none, the figures come from the tab-separated stats,
 * ratings and tanks extras. The title arrays loaded in onPostCreate set how many stat and rating
 * rows there are. The background task also reads them, so they must be loaded before the task
 * starts.
 */
package lv.renrafen.tankswiki;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ActivityPlayerStats extends Activity {
	private LinearLayout layoutStats;
	private LinearLayout layoutRatings;
	private LinearLayout layoutTanks;
	/**
	 * These three arrays are filled only when the intent carries no url. Otherwise they stay null
	 * and the downloaded list is used instead.
	 */
	private String[] stats = null;
	private String[] statTitles;
	private String[] ratingTitles;
	private String[] ratings = null;
	private String[] tanks = null;
	private String url;
	private String location;
	private String nick;
	private Context context;
	private ProgressDialog pDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.playerstats);
		layoutStats = (LinearLayout)findViewById(R.id.layoutStats);
		layoutRatings = (LinearLayout)findViewById(R.id.layoutRatings);
		layoutTanks = (LinearLayout)findViewById(R.id.layoutTanks);
		TextView lblTitle = (TextView)findViewById(R.id.lblTitle);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null)
	    {
	    	nick = extras.getString("nick");
	    	url = extras.getString("url");
	    	location = extras.getString("location");

	    	// Without a url, the caller supplies the figures as tab-joined strings. ratings
	    	// alternates value and place, and tanks alternates name and value.
	    	if (url == null) {
	    		stats = extras.getString("stats").split("\t");
	    		ratings = extras.getString("ratings").split("\t");
	    		tanks = extras.getString("tanks").split("\t");
	    	}
	    }
		
		lblTitle.setText(nick);
	}
	
	// Runs once after onCreate, so a pause and resume neither adds the rows again nor starts
	// another download.
	protected void onPostCreate(Bundle savedInstanceState) {
    	super.onPostCreate(savedInstanceState);

		// Both arrays must be set before the download starts, because doInBackground uses their
		// lengths to decide how many cells to read.
		statTitles = getResources().getStringArray(R.array.PlayerStatsTitles);
		ratingTitles = getResources().getStringArray(R.array.PlayerRatingTitles);

		if (url == null) {
			for (int i = 0; i < statTitles.length; i++)
				layoutStats.addView(new PlayerStatView(context, statTitles[i], stats[i]));

			for (int i = 0; i < ratingTitles.length; i++) {
				// Rating i uses the pair at i*2 and i*2+1; for example i = 1 reads ratings[2] as
				// the value and ratings[3] as the place. The place row has an empty title and a
				// "#" prefix.
				layoutRatings.addView(new PlayerStatView(context, ratingTitles[i], ratings[i * 2]));
				layoutRatings.addView(new PlayerStatView(context, "", "#" + ratings[i * 2 + 1]));
			}
    		
    		// Tanks come in pairs: the name at an even index and its value at the next one.
    		for (int i = 0; i < tanks.length; i += 2) {
				layoutTanks.addView(new PlayerStatView(context, tanks[i], tanks[i + 1]));
    		}
		} else {
			pDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true, true);
			pDialog.show();
			
			// location is the host and url the account path taken from the search result; together
			// they make the page address.
			new GetWebpage().execute("http://" + location + url);		
		}
	}

	/*
	 * Asynchronous download and parsing of the player statistics page
	 */
	class GetWebpage extends AsyncTask<String, Void, ArrayList<String>> {
		@Override
        protected ArrayList<String> doInBackground(String... url) {
			String r = HTTPRequest.HTTPGet(url[0], null);
			String startPattern = "<td class=\"td-number\">";
			String startPattern2 = "class=\"right value\">";
			String startPattern3 = "class=\"value\">";
			String endPattern = "</td>";
			int i;
			ArrayList<String> lstResults = new ArrayList<String>();
			
			// Reads up to one td-number cell per stat title, in page order. Cutting r after each
			// match makes the next search continue from there. Reading stops early if the page
			// runs out of such cells.
			for (i = 0; i < statTitles.length; i++) {
				if (r.indexOf(startPattern) < 0)
					break;
				
				r = r.substring(r.indexOf(startPattern) + startPattern.length());
				
				String playerStats = r.substring(0, r.indexOf(endPattern)).replace("&nbsp;", " ");
				
				lstResults.add(playerStats);
			}
			
			// Each rating uses two consecutive "right value" cells, the value and then the place.
			for (i = 0; i < ratingTitles.length; i++) {
				if (r.indexOf(startPattern2) < 0)
					break;
				
				//Rating
				r = r.substring(r.indexOf(startPattern2) + startPattern2.length());
				
				String playerRatingValue = r.substring(0, r.indexOf(endPattern)).replace("&nbsp;", " ");
				
				//Position
				r = r.substring(r.indexOf(startPattern2) + startPattern2.length());
				
				String playerRatingPlace = "# " + r.substring(0, r.indexOf(endPattern)).replace("&nbsp;", " ");
				
				lstResults.add(playerRatingValue);
				// The lazy regex removes any tags around the place, so "# <a href=x>12</a>"
				// becomes "# 12".
				lstResults.add(playerRatingPlace.replaceAll("\\<.*?>", ""));
			}
			
			while (r.indexOf(startPattern3) >= 0) {
				
				r = r.substring(r.indexOf(startPattern3) + startPattern3.length());
				// Each tank is one "value" cell holding the name, followed by two "right value"
				// cells that are joined as "first / second", for example "50 / 30".
				String playerTankName = r.substring(0, r.indexOf(endPattern)).replace("&nbsp;", " ");
				// A name cell without its two value cells ends the tank list.
				if (r.indexOf(startPattern2) < 0 || r.indexOf(startPattern2) == r.lastIndexOf(startPattern2))
					break;

				r = r.substring(r.indexOf(startPattern2) + startPattern2.length());
				String playerBattles = r.substring(0, r.indexOf(endPattern)).replace("&nbsp;", " ");
				r = r.substring(r.indexOf(startPattern2) + startPattern2.length());
				playerBattles += " / " + r.substring(0, r.indexOf(endPattern)).replace("&nbsp;", " ");

				lstResults.add(playerTankName);
				lstResults.add(playerBattles);
			}
			
			return lstResults;
        }
        
        @Override
        protected void onPostExecute(ArrayList<String> r) {
        	int i, j = 0;
        	
        	// j moves through the whole result list across all three sections. The size checks let
        	// a short page fill fewer rows instead of reading past the end.
        	for (i = 0; i < statTitles.length && r.size() > j; i++, j++)
				layoutStats.addView(new PlayerStatView(context, statTitles[i], r.get(j)));

			// A rating is added only when both its value and its place are present, so the list
			// must have at least j + 2 items.
			for (i = 0; i < ratingTitles.length && r.size() > j + 1; i++, j += 2) {
				layoutRatings.addView(new PlayerStatView(context, ratingTitles[i], r.get(j)));
				layoutRatings.addView(new PlayerStatView(context, "", r.get(j + 1)));
			}
    		
    		// All items left after the ratings are tank name and value pairs.
    		for (i = j; i < r.size() && r.size() > j + 1; i += 2) {
				layoutTanks.addView(new PlayerStatView(context, r.get(i), r.get(i + 1)));
    		}
        	
        	// The dialog is closed only after all rows are added, so it stays up while the views
        	// are built.
        	pDialog.dismiss();
        }
	}
}
