package lv.renrafen.tankswiki;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "tankwiki.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * file; lowering it calls onDowngrade, which throws by default.
     */
    public static final int DB_VERSION = 9;

    /**
     * @brief Constructor for DbHelper class
     * @details DbHelper is a constructor for DbHelper class which initializes the
     * database helper with the given context.
     * @param context - Context, the application context used to access resources.
     */
    public DbHelper(Context context) {
        // Call the superclass constructor with the parameters provided
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Inserts one row and stores every field as text, numbers such as hitpoints and tier included.
     * The caller supplies an open, writable database. A null argument is stored as SQL NULL. The
     * row id returned by insert, or -1 on failure, is discarded, so a failed insert throws nothing
     * here.
     */
    public void AddTank(SQLiteDatabase opDB, String spClass, String spCountry, String spName, String spNameRus,
                        String spDescription, String spHitpoints, String spWeightLimit, String spLoadLimit,
                        String spPrice, String spXP, String spEnginePower, String spSpeedLimit,
                        String spTraverseSpeed, String spTurretTraverseSpeed, String spHull, String spTurret,
                        String spGun, String spGunRus, String spAmmo, String spDamage, String spPenetration,
                        String spRateOfFire, String spViewRange, String spSignalRange, String spLinkToSource,
                        String spTier, String spHitpointsMax, String spTurretBest, String spGunBest,
                        String spPenetrationBest, String spLinkToTankWiki) {
        // Save start values
        ContentValues oStartingValues = new ContentValues();
        // Each key must match a column name of the target table exactly, spelling included; any
        // key without a matching column makes the whole insert fail.
        oStartingValues.put("C_Class", spClass);
        oStartingValues.put("C_Coutry", spCountry);
        oStartingValues.put("C_Name", spName);
        oStartingValues.put("C_NameRus", spNameRus);
        oStartingValues.put("C_Description", spDescription);
        oStartingValues.put("C_Hitpoints", spHitpoints);
        oStartingValues.put("C_WeightLimit", spWeightLimit);
        oStartingValues.put("C_LoadLimit", spLoadLimit);
        oStartingValues.put("C_Price", spPrice);
        oStartingValues.put("C_XP", spXP);
        oStartingValues.put("C_EnginePower", spEnginePower);
        oStartingValues.put("C_SpeedLimit", spSpeedLimit);
        oStartingValues.put("C_TraverseSpeed", spTraverseSpeed);
        oStartingValues.put("C_TurretTraverseSpeed", spTurretTraverseSpeed);
        oStartingValues.put("C_Hull", spHull);
        oStartingValues.put("C_Turret", spTurret);
        oStartingValues.put("C_Gun", spGun);
        oStartingValues.put("C_GunRus", spGunRus);
        oStartingValues.put("C_Ammo", spAmmo);
        oStartingValues.put("C_Damage", spDamage);
        oStartingValues.put("C_Penetration", spPenetration);
        oStartingValues.put("C_RateOfFire", spRateOfFire);
        oStartingValues.put("C_ViewRange", spViewRange);
        oStartingValues.put("C_SignalRange", spSignalRange);
        oStartingValues.put("C_LinkToSource", spLinkToSource);
        oStartingValues.put("C_Tier", spTier);
        oStartingValues.put("C_HitpointsMax", spHitpointsMax);
        oStartingValues.put("C_TurretBest", spTurretBest);
        oStartingValues.put("C_GunBest", spGunBest);
        oStartingValues.put("C_PenetrationBest", spPenetrationBest);
        oStartingValues.put("C_LinkToTankWiki", spLinkToTankWiki);
        // Add record to the database
        opDB.insert("sensorreadings", null, oStartingValues);
    }
}
