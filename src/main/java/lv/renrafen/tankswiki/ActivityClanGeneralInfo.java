/*
 * Shows one clan's members, provinces, scheduled battles and tank use, downloading the data in the
 * background while a progress dialog counts the parsed members. onCreate reads the clan's id,
 * name, abbreviation, member count and host from the intent extras, builds the tier and tank
 * lookups, then calls FetchOnlineData, which starts a GetClanWebpage task. The task fills the
 * players, provinces and battleSchedule lists, fetching each page over HTTP and storing its
 * source, or reading stored sources when getCache is set. onPostExecute then turns those lists
 * into six groups of rows in the expandable list's adapter.
 */
package lv.renrafen.tankswiki;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ActivityClanGeneralInfo extends Activity 
{
	private Context context;
	private ExpandableListView lstExpandable;
    private ClanExpandableListAdapter clanAdapter;
    /**
     * These three lists are written by doInBackground on the worker thread and read by the
     * Populate methods only after onPostExecute starts.
     */
    private ArrayList<Player> players = new ArrayList<Player>();
    private ArrayList<Province> provinces = new ArrayList<Province>();
    private ArrayList<BattleSchedule> battleSchedule = new ArrayList<BattleSchedule>();
    /**
     * Maps a roman numeral to its tier, so "VIII" gives 8; it is filled in onCreate from
     * tierNames.
     */
    private Map<String, Integer> tierLookup = new HashMap<String, Integer>();
    /**
     * Seeded in onCreate with a zero for each tank name from the cursor; PopulateTanks later adds
     * one per player who has the tank.
     */
    private Map<String, Integer> tankLookup = new HashMap<String, Integer>();
    /**
     * The lengths of these two arrays cap how many stat and rating values ParsePlayerData reads
     * per player.
     */
    private String[] statTitles;
    private String[] ratingTitles;
    /**
     * A numeral's index plus one is its tier, and PopulateTiers counts into index tier minus one.
     */
    private String[] tierNames = { "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X" };
    private String[] tankNames = null;
    private String PlayerCount = "";
    private String id;
    private String name;
    private String abbr;
    private String motto;
    private String location;
    private TextView lblTitle;
    private ProgressDialog pDialog;
    /**
     * Comes from the extras and is the progress dialog's maximum, since progress goes up by one
     * per parsed member.
     */
    private int playerCount;
    private String strCache = "";
    private GetClanWebpage gcw = null;
    /**
     * When true, every page is read back from stored sources under the same URL keys that
     * AddSource used, instead of over HTTP.
     */
    private boolean getCache = false;
    DateFormat dateFormat;
    
	@Override
	protected void onResume() 
	{
        // Reloaded on each resume from the string arrays; only their lengths are used, as loop
        // limits in ParsePlayerData.
        statTitles = getResources().getStringArray(R.array.PlayerStatsTitles);
        ratingTitles = getResources().getStringArray(R.array.PlayerRatingTitles);
		super.onResume();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        Log.d("CLANLOOKUP", "CREATE");
		super.onCreate(savedInstanceState);
		this.context = this;
        dateFormat = android.text.format.DateFormat.getTimeFormat(context);
		clanAdapter = new ClanExpandableListAdapter(context);
		
		for(int i=0; i < tierNames.length; i++)
			tierLookup.put(tierNames[i], i+1);
		
        // The first column of each row is taken as a tank name, and the rows' order is the order
        // of the tank rows in group 5.
        Cursor ocC = TanksWikiApp.ocTankData.QueryTanks();
        // The activity manages the cursor's lifecycle, so it is not closed here after the loop.
        startManagingCursor(ocC);
        ocC.moveToFirst();
        tankNames = new String[ocC.getCount()];
        for(int i=0; i < ocC.getCount(); i++)
        {
        	tankNames[i] = ocC.getString(0);
        	tankLookup.put(ocC.getString(0), 0);
        	ocC.moveToNext();
        }
		
		setContentView(R.layout.clanstats);
        lstExpandable = (ExpandableListView) findViewById(R.id.lstExpandable); 	    
		lstExpandable.setAdapter(clanAdapter);
		lblTitle = (TextView)findViewById(R.id.lblTitle);
        Log.d("CLANLOOKUP", "EXTRAS");
 		// Without extras the clan fields stay null and playerCount stays 0, giving a dialog
 		// maximum of 0.
 		Bundle extras = getIntent().getExtras();
		if(extras != null) 
		{
			this.id = extras.getString("id");
			this.abbr = extras.getString("abbr");
			this.name = extras.getString("name");
			this.motto = extras.getString("motto");			
			this.playerCount = extras.getInt("playerCount");
			this.location = extras.getString("location");
		}
		// Must come after the extras are read, because the title and the task's arguments use
		// them.
		FetchOnlineData();
	}
	protected void onDestroy()
	{
		super.onDestroy();
		// Leaving the screen cancels the task with interruption and closes its dialog; a stop
		// lets it finish, so the data is shown on return.
		if(gcw != null)
			if(!gcw.isCancelled())
				gcw.cancel(true);
		pDialog.dismiss();
	}
	/**
	 * Sets the title to the name and, on a second line, the abbreviation in brackets, e.g. "Alpha"
	 * and "ABC" give "Alpha\n(ABC)".
	 */
	private void FetchOnlineData()
	{
		lblTitle.setText(name+"\n("+abbr+")");
        pDialog = new ProgressDialog(this.context);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMessage(getResources().getString(R.string.LoadingPleaseWait));
        pDialog.setProgress(0);
        pDialog.setMax(playerCount);
        pDialog.show();
		// Any earlier task is cancelled before a new one is created, and gcw then refers to the
		// new one.
		if(gcw != null)
			gcw.cancel(true);
		gcw = new GetClanWebpage();
		// The argument order must match doInBackground, which reads the host as args[0] and the
		// clan id as args[1].
		gcw.execute(location, id);
	}
	/**
	 * Takes the host and clan id, reports the number of members parsed so far as progress, and
	 * returns the final member count.
	 */
	class GetClanWebpage extends AsyncTask<String, Integer, Integer>
	{
		String location = "";
		String clanId = "";
		@Override
        protected Integer doInBackground(String... args) 
        {
			this.location = args[0];
			this.clanId = args[1];
	        // Each URL is a path on the given host; the members request asks for up to 100 rows,
	        // and the provinces and battles requests ask for up to 1000.
	        String clanUrl = "/uc/clans/"+clanId+"/members/?type=table&offset=0&limit=100&order_by=name&search=&echo=1&id=clan_members_index";
	        String provinceUrl = "/uc/clans/"+clanId+"/provinces/?type=table&offset=0&limit=1000&order_by=time&search=&echo=1&id=js-battles-table";
	        String battleUrl = "/uc/clans/"+clanId+"/battles/?type=table&offset=0&limit=1000&order_by=name&search=&echo=1&id=js-provinces-table";
	        String r = ""; 
	        // Each fetched page is stored under its full URL, which is the key the cached branch
	        // reads back.
	        if(!getCache)
	        {
				r = HTTPRequest.HTTPGet("http://"+location+clanUrl, null);
		        TanksWikiApp.ocTankData.AddSource("http://"+location+clanUrl, r);
	        }
	        else
	        	r = TanksWikiApp.ocTankData.GetWebpageSource("http://"+location+clanUrl);
			JSONParser parser = new JSONParser();
	        try { parser.ParseString(r); } catch(UnsupportedEncodingException e) { Log.d("CLANLOOKUP", e.getMessage()); }
	        // The search starts at the first account_id key, which marks the first member record.
	        JSONElement e = parser.FindElementByKey("account_id");
	        int i = 0;
	        Player p;
	        JSONElement e2;
	        String pUrl;
	        String pR;
	        Log.d("CLANLOOKUP", "PlayerLookup");
			// Cancellation is checked only here, so a cancelled task stops reading members but
			// still fetches provinces and battles.
			while(e != null && !isCancelled())
			{
		        Log.d("CLANLOOKUP", e.value);
				p = new Player();
				p.id = e.value;
				// Scans forward from account_id through later siblings only, so a name or role key
				// that comes before account_id in the record is not seen.
				for(e2 = e; e2 != null; e2 = e2.next)
				{
					if(e2.name.equals("name"))
						p.name = e2.value;
					else if(e2.name.equals("role"))
						p.role = e2.value;
				}
		        Log.d("CLANLOOKUP", p.role+", "+p.name);
				pUrl = "http://"+location+"/uc/accounts/"+p.id+"-"+p.name+"/";
				Log.d("CLANLOOKUP", pUrl);
		        if(!getCache)
		        {
		        	pR = HTTPRequest.HTTPGet(pUrl, null);
		        	TanksWikiApp.ocTankData.AddSource(pUrl, pR);
		        }
		        else
		        	pR = TanksWikiApp.ocTankData.GetWebpageSource(pUrl);
		        Log.d("CLANLOOKUP", "Parse Player");
				ParsePlayerData(pR, p);		
		        Log.d("CLANLOOKUP", "Done");
				players.add(p);				
				// The pre-increment reports 1 after the first member, so the last member reaches
				// the count that matches the dialog's maximum.
				publishProgress(++i);
		        // Searching again from the sibling after the current record visits each member
		        // record once and ends with null after the last.
		        e = parser.FindElementByKey("account_id", e.parent.next);
			}

			parser = new JSONParser();
	        if(!getCache)
	        {
				r = HTTPRequest.HTTPGet("http://"+location+provinceUrl, null);
		        TanksWikiApp.ocTankData.AddSource("http://"+location+provinceUrl, r);
	        }
	        else
	        	r = TanksWikiApp.ocTankData.GetWebpageSource("http://"+location+provinceUrl);
	        try { parser.ParseString(r); } catch(UnsupportedEncodingException e1) { Log.d("CLANLOOKUP", e1.getMessage()); }
	        Log.d("CLANLOOKUP", "Provinces");
	        Log.d("CLANLOOKUP", r);
	        Province p2;
	        e = parser.FindElementByKey("name"); 
			while(e != null)
			{
				p2 = new Province();
				// Unlike the member loop, this scans every child of the record, so the order of
				// keys inside a province does not matter.
				for(e2 = e.parent.child; e2 != null; e2 = e2.next)
				{
					if(e2.name.equals("name"))
						p2.name = e2.value;
					else if(e2.name.equals("prime_time"))
						p2.time = UnixToTimestamp((long)Float.parseFloat(e2.value));
					else if(e2.name.equals("arena_name"))
						p2.map = e2.value;
					else if(e2.name.equals("revenue"))
						p2.income = e2.value;
					else if(e2.name.equals("occupancy_time"))
						p2.occupationTime = e2.value;
					else if(e2.name.equals("type"))
					{
						p2.type = e2.value;
						// "normal" maps to the regular label, "gold" to the critical label, and
						// any other value to the landing label.
						if(p2.type.equals("normal"))
							p2.type = getResources().getString(R.string.RegularProvince);
						else if(p2.type.equals("gold"))
							p2.type = getResources().getString(R.string.CriticalProvince);
						else
							p2.type = getResources().getString(R.string.LandingProvince);
					}
				}
				provinces.add(p2);
		        e = parser.FindElementByKey("name", e.parent.next);
			}

			parser = new JSONParser();

	        if(!getCache)
	        {
				r = HTTPRequest.HTTPGet("http://"+location+battleUrl, null);
		        TanksWikiApp.ocTankData.AddSource("http://"+location+battleUrl, r);
	        }
	        else
	        	r = TanksWikiApp.ocTankData.GetWebpageSource("http://"+location+battleUrl);
	        try { parser.ParseString(r); } catch(UnsupportedEncodingException e1)  { Log.d("CLANLOOKUP", e1.getMessage()); }
	        Log.d("CLANLOOKUP", "Battles");
	        Log.d("CLANLOOKUP", r);
	        BattleSchedule b;
	        e = parser.FindElementByKey("name"); 
			while(e != null)
			{
		        Log.d("CLANLOOKUP", e.value);
				b = new BattleSchedule();
				b.name = e.value;
				// A battle's name is three levels below its record, so fields are read from the
				// children of the third parent, and the next search starts after that record.
				for(e2 = e.parent.parent.parent.child; e2 != null; e2 = e2.next)
				{
					if(e2.name.equals("type"))
					{
						b.type = e2.value;
						// "landing" and "for_province" get their own labels, and any other value
						// is shown as an encounter.
						if(b.type.equals("landing"))
							b.type = getResources().getString(R.string.LandingProvince);
						else if(b.type.equals("for_province"))
							b.type = getResources().getString(R.string.BattleforProvince);
						else
							b.type = getResources().getString(R.string.Encounter);						
					}
					else if(e2.name.equals("time"))
						b.time = UnixToTimestamp((long)Float.parseFloat(e2.value));
				}
				battleSchedule.add(b);
		        e = parser.FindElementByKey("name", e.parent.parent.parent.next);
			}
	        
	        return players.size();
        }
		/**
		 * Converts seconds to milliseconds and formats the result in the device locale, e.g. 60
		 * becomes 60000 ms; a zero input is still zero after the multiply and gives "unknown".
		 */
		private String UnixToTimestamp(long time)
		{
			time *= 1000;
			Date d = new Date(time);
			String s = d.toLocaleString();
			if(time == 0)
				s = "unknown";
			return s;
		}		
		/**
		 * Scrapes the profile HTML by repeatedly cutting s just past a start marker and reading up
		 * to the next "</td>". Because s only shrinks, the stats, ratings and tank sections must
		 * appear in that order on the page.
		 */
		private void ParsePlayerData(String s, Player p)
		{
	        final String startPattern = "<td class=\"td-number\">";
	        final String startPattern2 = "class=\"right value\">";
	        final String startPattern3 = "class=\"value\">";
	        final String startPatternTier = "<span class=\"level\">";
	        final String endPattern = "</td>"; 
	        final String endPatternTier = "</span>";
	        String tmp;
	        // Reads at most statTitles.length values into a 13-slot array. A cell such as "1 234
	        // (56%)" is cut before the bracket to "1 234" and then read as 1234.
	        for(int i=0; i<statTitles.length && s.indexOf(startPattern) >= 0; i++)
	        {
	        	s = s.substring(s.indexOf(startPattern) + startPattern.length());
	        	tmp = s.substring(0, s.indexOf(endPattern)).replace("&nbsp;", "");
	        	if(tmp.contains("("))
	        		tmp = tmp.substring(0, tmp.indexOf("(")-1);
	        	p.stats[i] = Integer.parseInt(tmp.replace(" ", "").replace("%", ""));
	        }
	        // Each rating row has two value cells, a value and a position, stored at 2i and 2i+1;
	        // the 22-slot array holds 11 such pairs.
	        for(int i=0; i<ratingTitles.length && s.indexOf(startPattern2) >= 0; i++)
	        {
	        	s = s.substring(s.indexOf(startPattern2) + startPattern2.length());
	        	String valTxt = s.substring(0, s.indexOf(endPattern)).replace("&nbsp;", "");
	        	s = s.substring(s.indexOf(startPattern2) + startPattern2.length());
	        	String posTxt = s.substring(0, s.indexOf(endPattern)).replace("&nbsp;", "");
	        	p.ratings[i*2] = Integer.parseInt(valTxt.replace(" ","").replace("%",""));
	        	// Tags are stripped from the position cell, and "---" is read as 0.
	        	p.ratings[i*2 + 1] = Integer.parseInt(posTxt.replaceAll("\\<.*?>","").replace(" ","").replace("%","").replace("---","0"));
	        }
	        String tmpTier;
	        int tier;
	        // Each tank entry gives a tier numeral in a level span, then a name cell, then battle
	        // and win cells; the numeral is turned into a tier number through tierLookup.
	        while(s.indexOf(startPattern3) >= 0)
	        {
	        	s = s.substring(s.indexOf(startPatternTier) + startPatternTier.length());
	        	tmpTier = s.substring(0, s.indexOf(endPatternTier)).replace("&nbsp;", "").trim();
	        	tier = tierLookup.get(tmpTier);
	        	s = s.substring(s.indexOf(startPattern3) + startPattern3.length());
	        	tmp = s.substring(0, s.indexOf(endPattern)).replace("&nbsp;", "");
	        	// A name cell without its two value cells ends the tank list.
	        	if(s.indexOf(startPattern2) < 0 || s.indexOf(startPattern2) == s.lastIndexOf(startPattern2))
	        		break;
	        	s = s.substring(s.indexOf(startPattern2) + startPattern2.length());
	        	// Counts from a thousand up have a space thousands separator, as in the stats.
	        	String battles = s.substring(0, s.indexOf(endPattern)).replace("&nbsp;", "").replace(" ", "");
	        	s = s.substring(s.indexOf(startPattern2) + startPattern2.length());
	        	String won = s.substring(0, s.indexOf(endPattern)).replace("&nbsp;", "").replace(" ", "");
	        	// Keyed by tank name, so a name that appears again replaces the earlier entry.
	        	p.tanks.put(tmp, new ThreeVals(Integer.parseInt(battles), Integer.parseInt(won), tier));
	        }
		}			
		/**
		 * Runs on the UI thread; if the dialog is no longer showing, the task is cancelled so that
		 * the member loop stops at its next check.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) 
		{
			super.onProgressUpdate(values);
		    pDialog.setProgress(values[0]);
		    if(!pDialog.isShowing())
				cancel(true);

		}
        /**
         * Runs on the UI thread and only if the task was not cancelled. It clears the adapter,
         * fills groups 0 to 5 in order, records the clan's id and host, and then closes the
         * dialog.
         */
        protected void onPostExecute(Integer pCount)
        {
        	Log.d("CLANLOOKUP", "onPostExecute");
        	clanAdapter.ClearData();
        	Log.d("CLANLOOKUP", "PopulateTiers");
        	PopulateTiers();
        	Log.d("CLANLOOKUP", "PopulateStats");
        	PopulateStats();
        	Log.d("CLANLOOKUP", "PopulateProvinces");
        	PopulateProvinces();
        	Log.d("CLANLOOKUP", "PopulateBattles");
        	PopulateBattles();
        	Log.d("CLANLOOKUP", "PopulatePlayers");
        	PopulatePlayers();
        	Log.d("CLANLOOKUP", "PopulateTanks");
        	PopulateTanks();
        	Log.d("CLANLOOKUP", "Done");
        	TanksWikiApp.ocTankData.AddClan(clanId, location);
        	pDialog.dismiss();
        }
		/**
		 * Counts tank entries per tier across all members, so a tier X tank held by three members
		 * adds 3 to tier X. The rows are added from X down to I.
		 */
		private void PopulateTiers()
		{
        	int[] tiers = new int[tierNames.length];
        	for(Player p : players)
			{
				Set<Map.Entry<String, ThreeVals>> s = p.tanks.entrySet();
				Iterator<Map.Entry<String, ThreeVals>> it = s.iterator();
				Map.Entry<String, ThreeVals> m;
				ThreeVals vals;
				while(it.hasNext())
				{
					m = it.next();
					vals = m.getValue();
					tiers[vals.tier-1]++;
				}
			}
        	for(int i=tierNames.length-1; i >= 0; i--)
        		clanAdapter.AddChild(0, new PlayerStatView(context, tierNames[i], String.valueOf(tiers[i])));				
		}
        /**
         * Averages ratings[2] and ratings[0] over all members in float, e.g. win values 50 and 55
         * give "52.5%".
         */
        private void PopulateStats()
        {
			clanAdapter.AddChild(1, new PlayerStatView(context, getResources().getString(R.string.PlayerCount), String.valueOf(players.size())));
        	float totalWinPercentage = 0;
        	float globalRating = 0;
        	for(Player p : players)
        	{
        		totalWinPercentage += p.ratings[2]; //Win Percentage
        		globalRating += p.ratings[0]; //Global Rating
        	}
        	totalWinPercentage /= players.size();
        	globalRating /= players.size();
			clanAdapter.AddChild(1, new PlayerStatView(context, getResources().getString(R.string.WinPercentage), String.valueOf(totalWinPercentage)+"%"));        	
			clanAdapter.AddChild(1, new PlayerStatView(context, getResources().getString(R.string.AverageGlobalRating), String.valueOf(globalRating)));
        }
        /**
         * One count row comes first, then five rows per province, with the detail rows indented by
         * a tab.
         */
        private void PopulateProvinces()
        {
			clanAdapter.AddChild(2, new PlayerStatView(context, getResources().getString(R.string.OwnedProvinces), String.valueOf(provinces.size())));
        	for(Province p : provinces)
        	{
        		clanAdapter.AddChild(2, new PlayerStatView(context, p.name, p.map));
        		clanAdapter.AddChild(2, new PlayerStatView(context, "\t"+getResources().getString(R.string.PrimeTime), p.time));
        		clanAdapter.AddChild(2, new PlayerStatView(context, "\t"+getResources().getString(R.string.Income), p.income));
        		clanAdapter.AddChild(2, new PlayerStatView(context, "\t"+getResources().getString(R.string.DaysOwned), p.occupationTime));
        		clanAdapter.AddChild(2, new PlayerStatView(context, "\t"+getResources().getString(R.string.ProvinceType), p.type));
        	}
        }
        /**
         * One count row comes first, then a name and type row and an indented time row for each
         * battle.
         */
        private void PopulateBattles()
        {
			clanAdapter.AddChild(3, new PlayerStatView(context, getResources().getString(R.string.BattlesScheduled), String.valueOf(battleSchedule.size())));
        	for(BattleSchedule b : battleSchedule)
        	{
        		clanAdapter.AddChild(3, new PlayerStatView(context, b.name, b.type));
        		clanAdapter.AddChild(3, new PlayerStatView(context, "\t"+getResources().getString(R.string.FightTime), b.time));
        	}
        	
        }
        /**
         * Each member row opens ActivityPlayerStats, passing the nick and the tab-joined stats,
         * ratings and tanks strings for that member.
         */
        private void PopulatePlayers()
        {
        	for(Player p : players)
        	{
				PlayerStatView psv = new PlayerStatView(context, p.name, p.role);
				psv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) 
					{
						Intent myIntent = new Intent(context, ActivityPlayerStats.class);
						myIntent.putExtra("nick", p.name);
						myIntent.putExtra("stats", p.StatsAsStr());
						myIntent.putExtra("ratings", p.RatingsAsStr());
						myIntent.putExtra("tanks", p.TanksAsStr());
						startActivityForResult(myIntent, 0);
					}
				});
				clanAdapter.AddChild(4, psv);
        	}
        }
        /**
         * Counts how many members have each tank, e.g. four members with "T-34" give a row "T-34"
         * "4". Rows follow the cursor's order and skip zero counts, so names that are not in the
         * cursor are counted but not shown.
         */
        private void PopulateTanks()
        {
        	for(Player p : players)
        	{
				Set<Map.Entry<String, ThreeVals>> s = p.tanks.entrySet();
				Iterator<Map.Entry<String, ThreeVals>> it = s.iterator();
				Map.Entry<String, ThreeVals> m;
				String name;
				while(it.hasNext())
				{
					m = it.next();
					name = m.getKey();
					if(!tankLookup.containsKey(name))
						tankLookup.put(name, 0);
					tankLookup.put(name, tankLookup.get(name)+1);
				}
        	}
        	for(int i=0; i < tankNames.length; i++)
        	{
        		if(tankLookup.get(tankNames[i]) != 0)
            		clanAdapter.AddChild(5, new PlayerStatView(context, tankNames[i], String.valueOf(tankLookup.get(tankNames[i]))));
        	}
        }
	}
    /**
     * Holds one member's battles, victories and tier for one tank; toString gives "battles /
     * victories", e.g. "120 / 65".
     */
    class ThreeVals
    {
        public int battles;
        public int victories;
        public int tier;
        public ThreeVals(int b, int v, int t) 
        {
        	battles = b;
        	victories = v;
        	tier = t;
        }
        @Override
        public String toString()
        {
        	return String.format("%d / %d", battles, victories);
        }
    }    
	/**
	 * Holds one member's scraped data: 13 stat values, 22 rating slots as 11 value and position
	 * pairs, and tanks keyed by name.
	 */
	class Player
	{
		String id;
		String name;
		String role;
		int[] stats = new int[13];
		int[] ratings = new int[22];
		Map<String, ThreeVals> tanks = new HashMap<String, ThreeVals>();
		public String StatsAsStr()
		{
			String r = "";
			for(int i : stats)
			{
				// r is the empty literal only before the first append, so the tab separator goes
				// between values and not before the first one.
				if(r != "")
					r += "\t";
				r += String.valueOf(i);
			}
			return r;
		}
		public String RatingsAsStr()
		{
			String r = "";
			for(int i : ratings)
			{
				if(r != "")
					r += "\t";				
				r += String.valueOf(i);
			}
			return r;
		}		
		/**
		 * Joins each tank's name and "battles / victories" with tabs, e.g. "T-34\t120 /
		 * 65\tKV-1\t30 / 12", in the HashMap's iteration order.
		 */
		public String TanksAsStr()
		{
			String r = "";
			Set<Map.Entry<String, ThreeVals>> s = tanks.entrySet();
			Iterator<Map.Entry<String, ThreeVals>> it = s.iterator();
			String tankName;
			ThreeVals vals;
			Map.Entry<String, ThreeVals> m;
			while(it.hasNext())
			{
				if(r != "")
					r += "\t";
				m = it.next();
				tankName = m.getKey();
				vals = m.getValue();
				r += tankName+"\t"+vals.toString();
			}
			return r;
		}
	}
	/**
	 * Holds one province's values as display text; time is the formatted prime time and type is
	 * the localized label.
	 */
	class Province
	{
		public String name;
		public String time;
		public String map;
		public String income;
		public String occupationTime;
		public String type;
	}
	/**
	 * Holds one scheduled battle as display text, with a localized type and a formatted time.
	 */
	class BattleSchedule
	{
		public String name;
		public String time;
		public String type;
	}	
}
