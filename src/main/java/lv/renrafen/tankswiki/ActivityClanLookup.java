/*
 * Looks up clans by name on a chosen regional server and lists them so one can be opened in a
 * detail screen. onCreate wires the controls, restores saved suggestions and the region choice
 * from shared preferences, and shows a traffic warning. Pressing Enter or the search button builds
 * a query URL and starts GetWebpage, which fetches and parses the JSON off the UI thread.
 * onPostExecute then copies the results into clans and clanNames, which stay aligned so a list
 * position picks the matching Clan. onStop writes the region choice and suggestions back to the
 * same preferences.
 */
package lv.renrafen.tankswiki;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ActivityClanLookup extends Activity {

	/**
	 * Names the preferences file that holds the per-region host overrides, the region radio states
	 * and the saved search suggestions.
	 */
	public static final String PREFS_NAME = "TankWikiPrefs";
	private RadioButton rbtnUS;
	private RadioButton rbtnEU;
	private RadioButton rbtnRU;
	
	/**
	 * Persists state on every stop, so it survives the activity being destroyed; onCreate reads
	 * the same keys back.
	 */
	protected void onStop()
	{
		super.onStop();
		
		// save stuff
	      SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	      SharedPreferences.Editor editor = settings.edit();
	      editor.putBoolean("US", rbtnUS.isChecked());
	      editor.putBoolean("EU", rbtnEU.isChecked());
	      editor.putBoolean("RU", rbtnRU.isChecked());
	      
	      // Joins suggestions with tabs and trims the trailing one, e.g. ["ab","cd"] becomes
	      // "ab\tcd\t" and is stored as "ab\tcd"; onCreate splits on tab to undo this.
	      String names = "";
	      for (String s : lstSuggestions) names += s + "\t";
	      editor.putString("Suggestions", names.trim());
	      
	      // Commit the edits!
	      editor.commit();
	}
	
	private Button btnSearch;
	private TextView lblResults;
	private ListView lstPlayers;
	private ArrayAdapter<String> listViewAdapter;
	private ArrayAdapter<String> suggestionAdapter;
	private ArrayList<String> lstSuggestions; 
	private ArrayList<Clan> clans;
	private ArrayList<String> clanNames;
	/**
	 * Kept so the anonymous listeners can pass the activity where a Context is needed, since this
	 * inside them is the listener.
	 */
	private Context context;
	private ProgressDialog pDialog;
	private AutoCompleteTextView edtPlayer;
	
    /**
     * One search result; the fields are filled from consecutive JSON elements in doInBackground
     * and passed as extras to the detail screen.
     */
    class Clan
    {
       public String abbr;
       public String name;
       public String owner;
       public String motto;
       public String id;
       public int members;	
   }
    
	class GetWebpage extends AsyncTask<String, Void, String> {
		// Filled off the UI thread; onPostExecute moves them into the lists that the screen shows.
		private ArrayList<Clan> foundClans = null;
		private ArrayList<String> foundNames = null;

		@Override
		protected String doInBackground(String... url) {
			String r = HTTPRequest.HTTPGet(url[0], null);
			
			if (r == "") r = "Internet connection problem?";
			else
			{
				JSONParser parser = new JSONParser();
				try
				{
					parser.ParseString(r);
				}
				catch(UnsupportedEncodingException ex)
				{
					Log.d("CLANLOOKUP", ex.getMessage());
				}
	
				// Each match of the abbreviation key starts one clan record, and the other fields
				// are read from fixed sibling offsets after it: name 2 steps on, member count 3,
				// owner 4, motto 5, id 7.
				JSONElement e = parser.FindElementByKey("abbreviation");
				// Both lists are made together and filled in step, so a list position indexes
				// the same clan in each.
				foundClans = new ArrayList<Clan>();
				foundNames = new ArrayList<String>();
				// foundClans stays non-null but empty here, so onPostExecute still clears the old
				// results.
				if (e==null) r = "Nothing found";
				else
				{
					do
					{
						Clan c = new Clan();
						c.abbr = e.value;
						c.name = e.next.next.value;
						c.members = Integer.parseInt(e.next.next.next.value);
						c.owner = e.next.next.next.next.value;
						c.motto = e.next.next.next.next.next.value;
						c.id = e.next.next.next.next.next.next.next.value;
						foundClans.add(c);
						foundNames.add(String.format("[%s] %s", c.abbr, c.name));
						// Resumes the search from the element after the current record's parent,
						// so each record yields one clan and the loop ends when no further
						// abbreviation exists.
						e = parser.FindElementByKey("abbreviation", e.parent.next);
					}while(e!=null);
					
					r = String.format("Found %d results:", foundClans.size());
				}
			}
			
			return r;
		}
		
		protected void onPostExecute(String r)
		{
			pDialog.dismiss();
			// foundClans is null only when the fetch returned nothing, so earlier results stay on
			// screen and only the status text changes.
			if (foundClans != null)
			{
				clans.clear();
				clans.addAll(foundClans);
				clanNames.clear();
				clanNames.addAll(foundNames);
			}
			listViewAdapter.notifyDataSetChanged();
			lblResults.setText(r);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clanlookup);
		
		context = this;
		
		// Created before the adapter that wraps it; the adapter shows this same list, so later
		// adds only need notifyDataSetChanged.
		lstSuggestions = new ArrayList<String>();
		
		// controls
		btnSearch = (Button) findViewById(R.id.btnSearch);
		lblResults = (TextView) findViewById(R.id.lblResults);
		rbtnUS = (RadioButton) findViewById(R.id.rbtnUS);
		rbtnEU = (RadioButton) findViewById(R.id.rbtnEU);
		rbtnRU = (RadioButton) findViewById(R.id.rbtnRU);
		
		// suggestions
		edtPlayer = (AutoCompleteTextView) findViewById(R.id.edtPlayer);
		edtPlayer.setOnKeyListener(new View.OnKeyListener() 
		{
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Enter on key-down hides the soft keyboard and runs the same path as tapping
				// Search; returning true consumes the key so no newline is typed.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
				{
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					btnSearch.requestFocus();
					btnSearch.performClick();
					return true;
				}
				return false;
			}
		});
		
		suggestionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, lstSuggestions);
		edtPlayer.setAdapter(suggestionAdapter);		

		// listview
		lstPlayers = (ListView) findViewById(R.id.lstPlayers);
		clans = new ArrayList<Clan>();
		clanNames = new ArrayList<String>();
		listViewAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, clanNames);
		lstPlayers.setAdapter(listViewAdapter);
		
		lstPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Valid because clanNames, which backs the list view, is filled in step with
				// clans.
				Clan clan = clans.get(position);
				
				// get server
				String location = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("HostRU", "94.198.55.27"); // RU server by default
				if (rbtnUS.isChecked()) location = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("HostUS", "174.34.231.234");
				else if (rbtnEU.isChecked()) location = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("HostEU", "213.252.177.24");
				
				Intent myIntent = new Intent(context, ActivityClanGeneralInfo.class);
				myIntent.putExtra("id", clan.id);
				myIntent.putExtra("abbr", clan.abbr);
				myIntent.putExtra("name", clan.name);
				myIntent.putExtra("location", location);
				myIntent.putExtra("playerCount", clan.members);
				myIntent.putExtra("motto", clan.motto);
				startActivityForResult(myIntent, 0);
			}
		});
		
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// get player name
				String player = edtPlayer.getText().toString();
				// Adds the typed text only once, so repeated searches do not duplicate dropdown
				// entries.
				if (!lstSuggestions.contains(player))
				{
					lstSuggestions.add(player);
					suggestionAdapter.notifyDataSetChanged();
				}
				
				// get server
				String location = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("HostRU", "94.198.55.27"); // RU server by default
				if (rbtnUS.isChecked()) location = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("HostUS", "174.34.231.234");
				else if (rbtnEU.isChecked()) location = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("HostEU", "213.252.177.24");
				
				// show progress bar
				pDialog = ProgressDialog.show(context, "", "Loading. Please wait...", true, true);
				pDialog.show();
				
				// URL
				String Url = "http://" + location + "/uc/clans/?type=table&offset=0&limit=50&order_by=name&search=" + URLEncoder.encode(player) + "&echo=1&id=accounts_index";
				
				new GetWebpage().execute(new String[] {Url});
			}
		});
		
		// read data
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    // An empty saved string splits into one empty entry, which is added like any other
	    // suggestion.
	    String[] lstNames = settings.getString("Suggestions", "").split("\t");
	    for (int i=0; i < lstNames.length; i++)
	    	lstSuggestions.add(lstNames[i]);
	      
	    rbtnUS.setChecked(settings.getBoolean("US", true));
	    rbtnEU.setChecked(settings.getBoolean("EU", true));
	    rbtnRU.setChecked(settings.getBoolean("RU", true));
		suggestionAdapter.notifyDataSetChanged();
		
		// dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Shown on each creation and not cancelable, so the user must press OK to dismiss it.
		builder.setMessage(getResources().getString(R.string.TrafficWarning))
		       .setCancelable(false)
		       .setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}
}
