/*
 * Wraps the app's SQLite database: it reads tank rows, per-tank component lists, cached clan
 * update dates and cached web page sources, and it writes the last two. Each Cursor-returning
 * method asks the helper for a readable database and hands back a live Cursor, which the caller
 * owns and must close. The two String lookups read one column and close their own cursor. The
 * static constants name the tables and columns that all of these queries share. Close drops the
 * helper, so it must come after the last query or write.
 */
package lv.renrafen.tankswiki;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormat;
import java.util.Date;

public class DataTanks 
{
    Context ocContext;
    /**
     * Set to null by Close, so any query or write after that throws NullPointerException.
     */
    DbHelper ocDbHelper;
    
    /**
     * Each instance opens its own helper, so each instance needs its own Close.
     */
    public DataTanks(Context opContext) 
    {
        ocContext = opContext;
        ocDbHelper = new DbHelper(opContext);
    }
    
    public void Close() 
    {
        // The null check lets Close run twice without error; the second call does nothing.
        if (ocDbHelper != null) {
            ocDbHelper.close();
            ocDbHelper = null;
        }
    }

    /** Lists all the tanks of a specific class at the database; spCountryFilter is a ready SQL condition */
    public Cursor QueryTanks(String spTankClass, String spCountryFilter, boolean bSortByRussianNames) 
    {
        // Used when the stored sort choice is not 1 to 4, even with Russian names requested. For
        // example, a stored 7 still sorts by C_Name ascending.
        String sOrderBy = "C_Name ASC";
        // 1 and 2 sort by name ascending or descending, 3 and 4 by tier ascending or descending; 1
        // is the fallback read when nothing is stored.
        int iOrderBy = TanksWikiApp.ocPrefs.getInt("TanksSortBy", 1);
        
        // The flag changes only which name column choices 1 and 2 sort by. For example, a stored 2
        // with the flag set gives "C_NameRus DESC", while 3 and 4 give the same tier order either
        // way.
        if (bSortByRussianNames) {
        	switch (iOrderBy) {
                case 1:
            		sOrderBy = C_NameRus + " ASC";
            		break;
            	case 2:
            		sOrderBy = C_NameRus + " DESC";
            		break;
            	case 3:
            		sOrderBy = C_Tier + " ASC";
            		break;
            	case 4:
            		sOrderBy = C_Tier + " DESC";
            		break;
        	}
        } else {
        	switch (iOrderBy) {
        		case 1:
        			sOrderBy = C_Name + " ASC";
        			break;
        		case 2:
        			sOrderBy = C_Name + " DESC";
        			break;
        		case 3:
        			sOrderBy = C_Tier + " ASC";
        			break;
        		case 4:
        			sOrderBy = C_Tier + " DESC";
        			break;
        	}
        }
        SQLiteDatabase oCurrentDb = ocDbHelper.getReadableDatabase();
        // spCountryFilter is appended as is after "AND", so it must be a complete SQL condition.
        // String.valueOf turns a null class into the text "null", which then matches no ordinary
        // class value.
        Cursor oResult = oCurrentDb.query(TABLE_TANKDATA, null, 
            "(" + C_Class + " = ?) AND " + spCountryFilter, new String[]{String.valueOf(spTankClass)}, null, null, sOrderBy);
        return oResult;
    }

    /** Lists all the tanks in a database */
    public Cursor QueryTanks() 
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getReadableDatabase();
        // Only the name column comes back, highest tier first, with no filter.
        Cursor oResult = oCurrentDb.query(TABLE_TANKDATA, new String[]{C_Name}, null, null, null, null, C_Tier + " DESC");
        return oResult;
    }

    /** Lists all the tanks of one country, class by class and tier by tier */
    public Cursor QueryTanksOfCountry(String spCountry) 
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getReadableDatabase();
        // Rows are grouped by class, and within each class ordered from lowest tier up.
        Cursor oResult = oCurrentDb.query(TABLE_TANKDATA, null, "(" + C_Country + " = ?)", new String[]{spCountry}, null, null, C_Class + " ASC, " + C_Tier + " ASC");
        return oResult;
    }

    /** Retrieves information on a single tank from a database */
    public Cursor GetTank(String spTankName) 
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getReadableDatabase();
        // A null name becomes the text "null" through String.valueOf, not a NULL parameter.
        Cursor oResult = oCurrentDb.query(TABLE_TANKDATA, null, "(" + C_Name + " = ?)", new String[]{String.valueOf(spTankName)}, null, null, null);
        return oResult;
    }
    
    /** Retrieves information on a single tank from a database */
    public Cursor GetTank(Long ipTankId) 
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getReadableDatabase();
        // The Long is unboxed by Long.toString, so a null id throws NullPointerException.
        Cursor oResult = oCurrentDb.query(TABLE_TANKDATA, null, "_id =?", new String[]{Long.toString(ipTankId)}, null, null, null);
        return oResult;
    }
    
    /** Query for the single tanks possible armaments */
    public Cursor GetGuns(String spTankName) 
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getReadableDatabase();
        // The component lookups share one pattern: every row of their table whose C_TankName
        // equals the given name, with no ORDER BY, so the row order is whatever SQLite returns.
        Cursor oResult = oCurrentDb.query(TABLE_GUNS, null, C_TankName + " =?", new String[]{spTankName}, null, null, null);
        return oResult;
    }

    /** Query for the single tanks possible engines */
    public Cursor GetEngines(String spTankName) 
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getReadableDatabase();
        Cursor oResult = oCurrentDb.query(TABLE_ENGINES, null, C_TankName + " =?", new String[]{spTankName}, null, null, null);
        return oResult;
    }

    /** Query for the single tanks possible tracks */
    public Cursor GetTracks(String spTankName) 
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getReadableDatabase();
        Cursor oResult = oCurrentDb.query(TABLE_TRACKS, null, C_TankName + " =?", new String[]{spTankName}, null, null, null);
        return oResult;
    }

    /** Query for the single tanks possible turrets */
    public Cursor GetTurrets(String spTankName) 
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getReadableDatabase();
        Cursor oResult = oCurrentDb.query(TABLE_TURRETS, null, C_TankName + " =?", new String[]{spTankName}, null, null, null);
        return oResult;
    }

    /** Query for the single tanks possible radios */
    public Cursor GetRadios(String spTankName) 
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getReadableDatabase();
        Cursor oResult = oCurrentDb.query(TABLE_RADIO, null, C_TankName + " =?", new String[]{spTankName}, null, null, null);
        return oResult;
    }

    /** Query for the single clans update dates, if not found - NULL */
    public String GetClanDate(String clanName, String clanLocation) 
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getReadableDatabase();
        Cursor oResult = oCurrentDb.query(TABLE_CLANS, null, 
        	"("+C_Clan+" = ?) AND (" + C_Location + " = ?)", 
        	new String[]{String.valueOf(clanName), String.valueOf(clanLocation)}, null, null, null);
        // On an empty cursor moveToFirst fails, and the count check below keeps getString from
        // reading.
        oResult.moveToFirst();
        String sResult = null;
        if (oResult.getCount() > 0) {
        	// When several rows match, only the first one's date is returned.
        	sResult = oResult.getString(oResult.getColumnIndex(C_Date));
        }
        oResult.close();
        return sResult;
    }
    
    /** Query for the single url cached source, NULL if not found */
    public String GetWebpageSource(String url) 
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getReadableDatabase();
        Cursor oResult = oCurrentDb.query(TABLE_WEBPAGES, null, 
        	"("+C_URL+" = ?)", 
        	new String[]{String.valueOf(url)}, null, null, null);
        oResult.moveToFirst();
        String sResult = null;
        if (oResult.getCount() > 0) {
        	sResult = oResult.getString(oResult.getColumnIndex(C_Source));
        }
        oResult.close();
        return sResult;
    }

    /** Stores a clan with the current date as its update date */
    public void AddClan(String clan, String location)
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getWritableDatabase();
        // The date is stored as text in the device's default date style and locale, so GetClanDate
        // returns it in that same form.
        String curDate = DateFormat.getDateInstance().format(new Date());
        ContentValues oStartingValues = new ContentValues();
        oStartingValues.put(C_Clan, clan);
        oStartingValues.put(C_Location, location);
        oStartingValues.put(C_Date, curDate);
        // replace is used instead of insert, so a row that clashes on a unique constraint is
        // swapped out rather than rejected.
        oCurrentDb.replace(TABLE_CLANS, null, oStartingValues);
    }

    /** Adds a url cached source to the database */
    public void AddSource(String url, String source)
    {
        SQLiteDatabase oCurrentDb = ocDbHelper.getWritableDatabase();
        ContentValues oStartingValues = new ContentValues();
        oStartingValues.put(C_URL, url);
        oStartingValues.put(C_Source, source);
        // Re-adding a URL through replace overwrites its cached source if the webpages table has a
        // unique constraint on C_URL.
        oCurrentDb.replace(TABLE_WEBPAGES, null, oStartingValues);
    }
    
    // Databases fields
    public static final String TABLE_TANKDATA = "sensorreadings", C_ID = "_id";
    public static final String C_Name = "C_Name", C_Tier = "C_Tier", C_Class = "C_Class";
    public static final String C_Description = "C_Description", C_URL = "C_URL", C_Price = "C_Price", C_Location = "C_Location";
    public static final String C_Country = "C_Coutry", C_Ammo = "C_Ammo", C_SpeedLimit = "C_SpeedLimit", C_LoadLimit = "C_LoadLimit", C_WeightLimit = "C_WeightLimit";
    public static final String C_Hitpoints = "C_Hitpoints", C_HitpointsMax = "C_HitpointsMax";
    public static final String C_Hull = "C_Hull", C_HullFront = "C_HullFront", C_HullSides = "C_HullSides", C_HullRear = "C_HullRear";
    public static final String C_Turret = "C_Turret", C_TurretFront = "C_TurretFront", C_TurretSides = "C_TurretSides", C_TurretRear = "C_TurretRear";
    public static final String C_Gun = "C_Gun", C_PenetrationBest = "C_PenetrationBest", C_GunBest = "C_GunBest", C_Penetration = "C_Penetration", C_Damage = "C_Damage";
    public static final String C_EnginePower = "C_EnginePower", C_TraverseSpeed = "C_TraverseSpeed", C_RateOfFire = "C_RateOfFire", C_ChanceOfFire = "C_FireChance";
    public static final String C_SignalRange = "C_SignalRange", C_RadioRange = "C_RadioRange", C_ViewRange = "C_ViewRange";
    public static final String C_TurretBest = "C_TurretBest", C_TurretTraverseSpeed = "C_TurretTraverseSpeed", C_XP = "C_XP", C_NameRus = "C_NameRus", C_GunRus = "C_GunRus";
    
    public static final String TABLE_TRACKS = "tracks";
    public static final String TABLE_TURRETS = "turrets";
    public static final String TABLE_ENGINES = "engines";
    public static final String TABLE_RADIO = "radio";
    public static final String TABLE_GUNS = "guns";
    /**
     * C_TankName links the tracks, turrets, engines, radio and guns rows to a tank's C_Name value.
     */
    public static final String C_TankName = "C_TankName";

    public static final String TABLE_CLANS = "clans";
    /**
     * C_Date holds the formatted text that AddClan writes, not a numeric timestamp.
     */
    public static final String C_Clan = "C_Clan", C_Date = "C_Date";
    
    public static final String TABLE_WEBPAGES = "webpages";
    public static final String C_Source = "C_Source";
    
    public static final String C_LinkToSource = "C_LinkToSource", C_LinkToTankWiki = "C_LinkToTankWiki";    
}
