/*
 * Searches for game accounts by name on a server picked with three region radio buttons, and opens
 * the stats screen for the chosen result. The Search button, or Enter in the name field, stores
 * the name as an autocomplete suggestion, shows a progress dialog and starts GetWebpage with a
 * query URL. GetWebpage parses the JSON reply off the UI thread into names and account paths.
 * onPostExecute then copies them into players and urls, which back the result list, and sets the
 * result label. Tapping a row starts ActivityPlayerStats with that account's path, name and host.
 * Suggestions and radio states are saved to the preferences file in onStop and loaded again in
 * onCreate.
 */
package lv.renrafen.tankswiki;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class ActivityPlayerLookup extends Activity {
	private AutoCompleteTextView edtPlayer;
	private TextView lblResults;
	private RadioButton rbtnUS;
	private RadioButton rbtnEU;
	private RadioButton rbtnRU;
	private Button btnSearch;
	private ListView lstPlayers;
	/**
	 * players and urls are parallel lists: the same index is the same account. The click handler
	 * relies on this when it reads both at one position.
	 */
	private ArrayList<String> players;
	private ArrayList<String> lstSuggestions;
	private ArrayList<String> urls;
	private ArrayAdapter<String> listViewAdapter;
	private ArrayAdapter<String> suggestionAdapter;
	private Context context;
	private ProgressDialog pDialog;

	/**
	 * Besides the saved UI state, this preferences file may hold HostUS, HostEU and HostRU values.
	 * When present, they replace the built-in server hosts.
	 */
	public static final String PREFS_NAME = "TankWikiPrefs";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playerlookup);
		
		context = this;
		lstSuggestions = new ArrayList<String>();
		btnSearch = (Button)findViewById(R.id.btnSearch);
		lblResults = (TextView)findViewById(R.id.lblResults);
		rbtnUS = (RadioButton)findViewById(R.id.rbtnUS);
		rbtnEU = (RadioButton)findViewById(R.id.rbtnEU);
		rbtnRU = (RadioButton)findViewById(R.id.rbtnRU);
		edtPlayer = (AutoCompleteTextView)findViewById(R.id.edtPlayer);
		
		//Hide keyboard on press ENTER and really make search
		edtPlayer.setOnKeyListener(new View.OnKeyListener() {
	        public boolean onKey(View v, int keyCode, KeyEvent event) {
	        	// Acting only on ACTION_DOWN means one Enter press starts one search, not one on
	        	// key down and another on key up.
	        	if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
	                    (keyCode == KeyEvent.KEYCODE_ENTER))
	            {
	            	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    			btnSearch.requestFocus();
	    			// performClick runs the same handler as a tap on Search, so both ways of
	    			// searching behave the same.
	    			btnSearch.performClick();
	                return true;
	            }
	            return false;
	        }
	    });
		
		// The adapter wraps lstSuggestions itself, so adding to that list and calling
		// notifyDataSetChanged updates the dropdown.
		suggestionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, lstSuggestions);
    	edtPlayer.setAdapter(suggestionAdapter);
		
		lstPlayers = (ListView)findViewById(R.id.lstPlayers);
		
		players = new ArrayList<String>();
		urls = new ArrayList<String>();
		
		listViewAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, players);
		
		lstPlayers.setAdapter(listViewAdapter);
		
		lstPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      @Override
		      public void onItemClick(AdapterView<?> v, View view, int position, long id) {
		    	  // position indexes both parallel lists, which onPostExecute always fills
		    	  // together.
		    	  String url = urls.get(position);
		    	  String nick = players.get(position);
		    	  String location;
		    	  // The host is chosen from the radio button that is checked when the row is
		    	  // tapped. If that differs from the one used for the search, the account path is
		    	  // sent with another region's host.
		    	  if (rbtnUS.isChecked())
		    		  location = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("HostUS", "174.34.231.234");
		    	  else if (rbtnEU.isChecked())
		    		  location = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("HostEU", "213.252.177.24");
		    	  else
		    		  location = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("HostRU", "94.198.55.27");
		    	 
		    	  Intent myIntent = new Intent(context, ActivityPlayerStats.class);
		    	  myIntent.putExtra("url", url);
		    	  myIntent.putExtra("nick", nick);
		    	  myIntent.putExtra("location", location);

		    	  startActivityForResult(myIntent, 0);
		      }
		    });
		
		btnSearch.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String player = edtPlayer.getText().toString();
				
				//Hide keyboard
    			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    			
    			//Add to suggestions
    			if (!lstSuggestions.contains(player))
    			{
    				lstSuggestions.add(player);
    				suggestionAdapter.notifyDataSetChanged();
    			}

    			String location;
    			
    			if (rbtnUS.isChecked())
		    		location = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("HostUS", "174.34.231.234");
		    	else if (rbtnEU.isChecked())
		    		location = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("HostEU", "213.252.177.24");
		    	else
		    		location = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("HostRU", "94.198.55.27");
    			
    			String sLoadingText = getResources().getString(R.string.LoadingPleaseWait);
    			// The dialog can be cancelled, but that only hides it. The request keeps running,
    			// and its result still fills the list.
    			pDialog = ProgressDialog.show(context, "", sLoadingText, true);
    			pDialog.setCancelable(true);
    		    pDialog.show();
    			
				// Asks for the first 50 matching accounts ordered by name. URLEncoder turns the
				// typed name into query-safe text, for example "a b" into "a+b".
				new GetWebpage().execute("http://" + location + "/uc/accounts/?type=table&offset=0&limit=50&order_by=name&search=" + URLEncoder.encode(player) + "&echo=1&id=accounts_index");
			}
		});
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    // Suggestions are stored as one tab-separated string, which onStop writes. For example
	    // "foo\tbar" splits back into "foo" and "bar".
	    String[] lstNames = settings.getString("Suggestions", "").split("\t");
	    
	    for (int i = 0; i < lstNames.length; i++)
	    {
	    	lstSuggestions.add(lstNames[i]);
	    }
	    
	    // The keys read here are the ones onStop writes. A missing key reads as true.
	    rbtnUS.setChecked(settings.getBoolean("US", true));
	    rbtnEU.setChecked(settings.getBoolean("EU", true));
	    rbtnRU.setChecked(settings.getBoolean("RU", true));
		suggestionAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStop(){
		super.onStop();

		// Get the values from the UI to store them permanently
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean("US", rbtnUS.isChecked());
	    editor.putBoolean("EU", rbtnEU.isChecked());
	    editor.putBoolean("RU", rbtnRU.isChecked());
	    
	    String names = "";
	    
	    for (String s : lstSuggestions)
	    {
	    	names += s + "\t"; 
	    }

	    // trim drops the trailing tab left by the loop, so "a\tb\t" is stored as "a\tb". It also
	    // removes any whitespace at the very start or end of the first and last names.
	    editor.putString("Suggestions", names.trim());

	    // Commit the edits!
	    editor.commit();
	}
	
	/*
	 * Asynchronous player search request
	 */
	class GetWebpage extends AsyncTask<String, Void, String> {
		// Filled off the UI thread; onPostExecute moves them into the lists that the screen shows.
		private ArrayList<String> foundPlayers = null;
		private ArrayList<String> foundUrls = null;

		@Override
        protected String doInBackground(String... url) {
			// The task gets exactly one argument, the full search URL built in the click handler.
			String r = HTTPRequest.HTTPGet(url[0], null);
			
			if (r == "")
				r = "Problem connecting with internet.";
			else {
				JSONParser p = new JSONParser();
				try {
					p.ParseString(r);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// A null result here means the reply had no account_url key, which is reported as
				// no results.
				JSONElement e = p.FindElementByKey("account_url");
				
				// Both lists are built here. onPostExecute puts them on the screen and notifies
				// the adapter.
				foundPlayers = new ArrayList<String>();
				foundUrls = new ArrayList<String>();

				if (e == null)
					r = getResources().getString(R.string.titleNoResults);
				else {
					String nick;
					do {
						// An entry whose name lookup fails adds nothing to either list, so the two
						// lists stay the same length and keep their shared indexes.
						JSONElement e2 = p.FindElementByKey("name", e);
						
						if (e2 != null) {
							nick = e2.value;
							foundUrls.add(e.value);
							foundPlayers.add(nick);
						}
						
						// The next search begins at e.parent.next, and the loop ends once no
						// further account_url is found.
						e = p.FindElementByKey("account_url", e.parent.next);
					} while (e != null);

					r = getResources().getString(R.string.resultsfound);
					// The count shown is the number of entries that had a name, which can be fewer
					// than the account_url matches found.
					r = String.format(r, foundPlayers.size());
				}
			}
			return r;
        }

        @Override
        protected void onPostExecute(String r) {
        	pDialog.dismiss();
        	// foundPlayers stays null when the connection message was returned. The previous
        	// results then remain in the list, and only the label changes.
        	if (foundPlayers != null) {
        		players.clear();
        		players.addAll(foundPlayers);
        		urls.clear();
        		urls.addAll(foundUrls);
        	}
       		listViewAdapter.notifyDataSetChanged();
			lblResults.setText(r);
        }
    }
}
