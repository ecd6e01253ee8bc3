/*
 * Builds the app's SQLite store of tank data and rebuilds it when the schema version rises.
 * SQLiteOpenHelper calls onCreate the first time the database file is opened, and onUpgrade when
 * an existing file carries a lower version than DB_VERSION. onCreate makes eight tables, writes
 * one tank row per AddTank call into sensorreadings, then writes module rows with the prepared
 * insert strings. A module row belongs to a tank only through its C_TankName text matching the
 * tank's C_Name; no foreign key ties them. onUpgrade drops every table, including stored clans and
 * cached pages, and runs onCreate again.
 */
package lv.renrafen.tankswiki;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Neither table creation nor seeding happens in the constructor; both run lazily on the first
 * getReadableDatabase or getWritableDatabase call.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * The helper opens a database file by this name, so renaming it makes the next open create a
     * fresh file through onCreate and leaves the old file in place.
     */
    public static final String DB_NAME = "tankwiki.db";
    /**
     * Existing installs only run onUpgrade, and so only see schema or seed edits, when this number
     * rises. Lowering it below an installed version makes the default onDowngrade throw.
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

    /** Module rows are inserted with their values bound as parameters. */
    private static final String INSERT_TRACKS = "INSERT INTO tracks (C_TankName, C_Name, C_NameRus, C_Price, C_WeightLimit, C_TraverseSpeed) VALUES (?, ?, ?, ?, ?, ?)";
    /**
     * Five placeholders, bound from each Object array in order: tank name, module name, Russian
     * name, price, range.
     */
    private static final String INSERT_RADIO = "INSERT INTO radio (C_TankName, C_Name, C_NameRus, C_Price, C_RadioRange) VALUES (?, ?, ?, ?, ?)";
    /**
     * C_Turret takes slash-separated text such as 16/16/16, stored as given and not split.
     */
    private static final String INSERT_TURRETS = "INSERT INTO turrets (C_TankName, C_Name, C_NameRus, C_Price, C_Turret, C_TurretTraverseSpeed, C_ViewRange) VALUES (?, ?, ?, ?, ?, ?, ?)";
    /**
     * A tank can have several gun rows; readers filtering by C_TankName get one row per gun.
     */
    private static final String INSERT_GUNS = "INSERT INTO guns (C_TankName, C_Name, C_NameRus, C_Price, C_Damage, C_Penetration, C_RateOfFire) VALUES (?, ?, ?, ?, ?, ?, ?)";
    /**
     * The last two bound values go to C_EnginePower and C_FireChance, in that order.
     */
    private static final String INSERT_ENGINES = "INSERT INTO engines (C_TankName, C_Name, C_NameRus, C_Price, C_EnginePower, C_FireChance) VALUES (?, ?, ?, ?, ?, ?)";

    /**
     * Creates the tank, module, clan and cached-page tables and stores the seed tanks. C_Tier has
     * integer affinity, so the tier text that AddTank stores sorts as a number.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tank rows live in this table despite its name. AddTank's keys must spell each column
        // exactly as written here, C_Coutry included, or its insert fails. C_Class and C_Coutry
        // hold small numeric codes as text.
        db.execSQL("CREATE TABLE sensorreadings (_id INTEGER PRIMARY KEY AUTOINCREMENT, C_Class TEXT, C_Coutry TEXT, "
                + "C_Name TEXT, C_NameRus TEXT, C_Description TEXT, C_Hitpoints TEXT, C_WeightLimit TEXT, C_LoadLimit TEXT, "
                + "C_Price TEXT, C_XP TEXT, C_EnginePower TEXT, C_SpeedLimit TEXT, C_TraverseSpeed TEXT, "
                + "C_TurretTraverseSpeed TEXT, C_Hull TEXT, C_Turret TEXT, C_Gun TEXT, C_GunRus TEXT, C_Ammo TEXT, "
                + "C_Damage TEXT, C_Penetration TEXT, C_RateOfFire TEXT, C_ViewRange TEXT, C_SignalRange TEXT, "
                + "C_LinkToSource TEXT, C_Tier INTEGER, C_HitpointsMax TEXT, C_TurretBest TEXT, C_GunBest TEXT, "
                + "C_PenetrationBest TEXT, C_LinkToTankWiki TEXT)");
        // In the seed data C_WeightLimit repeats the tank's load limit; the MS-1 row, for example,
        // stores 6.5 in both places.
        db.execSQL("CREATE TABLE tracks (_id INTEGER PRIMARY KEY AUTOINCREMENT, C_TankName TEXT, C_Name TEXT, C_NameRus TEXT, "
                + "C_Price TEXT, C_WeightLimit TEXT, C_TraverseSpeed TEXT)");
        // C_RadioRange does not always equal the tank's C_SignalRange. The T-34 radio row has 325
        // while its tank row has 265.
        db.execSQL("CREATE TABLE radio (_id INTEGER PRIMARY KEY AUTOINCREMENT, C_TankName TEXT, C_Name TEXT, C_NameRus TEXT, "
                + "C_Price TEXT, C_RadioRange TEXT)");
        // No CREATE TABLE here uses IF NOT EXISTS, so each statement throws if its table is
        // already there. onUpgrade has to drop them all first.
        db.execSQL("CREATE TABLE turrets (_id INTEGER PRIMARY KEY AUTOINCREMENT, C_TankName TEXT, C_Name TEXT, C_NameRus TEXT, "
                + "C_Price TEXT, C_Turret TEXT, C_TurretTraverseSpeed TEXT, C_ViewRange TEXT)");
        // C_RateOfFire is text like the other values, so 12.8 and 4.5 are compared as strings
        // unless a reader casts them.
        db.execSQL("CREATE TABLE guns (_id INTEGER PRIMARY KEY AUTOINCREMENT, C_TankName TEXT, C_Name TEXT, C_NameRus TEXT, "
                + "C_Price TEXT, C_Damage TEXT, C_Penetration TEXT, C_RateOfFire TEXT)");
        // Every module table shares the first five columns, so code reading any of them can rely
        // on C_TankName, C_Name, C_NameRus and C_Price.
        db.execSQL("CREATE TABLE engines (_id INTEGER PRIMARY KEY AUTOINCREMENT, C_TankName TEXT, C_Name TEXT, C_NameRus TEXT, "
                + "C_Price TEXT, C_EnginePower TEXT, C_FireChance TEXT)");
        // One row per clan and location, and one per URL, so that replace updates the stored one.
        db.execSQL("CREATE TABLE clans (_id INTEGER PRIMARY KEY AUTOINCREMENT, C_Clan TEXT, C_Location TEXT, C_Date TEXT, "
                + "UNIQUE (C_Clan, C_Location))");
        // Writing a URL that is already stored fails under a plain insert. Under replace conflict
        // handling the old row is deleted and the new one gets a new _id. SQLite treats NULLs as
        // distinct in UNIQUE constraints, so rows with a null URL, or a null clan or location,
        // never collide.
        db.execSQL("CREATE TABLE webpages (_id INTEGER PRIMARY KEY AUTOINCREMENT, C_URL TEXT UNIQUE, C_Source TEXT)");

        // Seed data: class, country, name, Russian name, description, hitpoints, weight, load limit, price, XP,
        // engine power, speed, traverse, turret traverse, hull, turret, gun, Russian gun, ammo, damage,
        // penetration, rate of fire, view range, signal range, source link, tier, best hitpoints, best turret,
        // best gun damage, best penetration, wiki page.
        AddTank(db, "0", "0", "MS-1", "МС-1", "Soviet light tank of the late 1920s.", "140", "5.3", "6.5", "0", "0",
                "35", "30", "36", "40", "16/16/16", "16/16/16", "37 mm Hotchkiss", "37 мм Гочкис", "100", "36",
                "32", "26", "280", "265", "http://en.wikipedia.org/wiki/T-18_tank", "1", "160", "18/18/18", "47", "51", "MS-1");
        // Class codes 0 to 4 run through each country in turn. The first tank of each full set is
        // class 0 with tier 1 and a price and XP of 0.
        AddTank(db, "1", "0", "T-34", "Т-34", "Soviet medium tank of the Second World War.", "420", "28.6", "30", "356700", "13500",
                "500", "54", "46", "40", "45/45/40", "45/45/45", "76 mm L-11", "76 мм Л-11", "77", "110",
                "68", "12.8", "350", "265", "http://en.wikipedia.org/wiki/T-34", "5", "450", "52/52/52", "85", "112", "T-34");
        // The turret armour passed here, 220/220/100, is also passed as the best-turret value,
        // since this tank has a single turret row.
        AddTank(db, "2", "0", "IS-3", "ИС-3", "Soviet heavy tank of 1945.", "1450", "49", "51.8", "3570000", "108000",
                "700", "38", "24", "24", "110/90/60", "220/220/100", "122 mm D-25T", "122 мм Д-25Т", "28", "390",
                "175", "4.5", "400", "330", "http://en.wikipedia.org/wiki/IS-3", "8", "1450", "220/220/100", "390", "225", "IS-3");
        // Turretless tanks pass 0 for turret traverse and 0/0/0 for turret armour, and get no
        // turrets row below.
        AddTank(db, "3", "0", "SU-85", "СУ-85", "Soviet tank destroyer on the T-34 chassis.", "370", "29.6", "31", "380000", "14000",
                "500", "55", "38", "0", "45/45/45", "0/0/0", "85 mm D-5S", "85 мм Д-5С", "48", "160",
                "144", "8.1", "330", "265", "http://en.wikipedia.org/wiki/SU-85", "5", "370", "0/0/0", "250", "175", "SU-85");
        // The gun damage here, 450, is far above the other low-tier rows. That does not matter for
        // ordering while it is kept as text and compared as a string.
        AddTank(db, "4", "0", "SU-5", "СУ-5", "Soviet self-propelled gun on the T-26 chassis.", "180", "10.4", "11.3", "130000", "4500",
                "90", "30", "36", "0", "15/15/15", "0/0/0", "122 mm M-10", "122 мм М-10", "40", "450",
                "61", "3.2", "240", "265", "http://en.wikipedia.org/wiki/SU-5", "4", "180", "0/0/0", "700", "88", "SU-5");
        // Country code 1 starts here and covers the next five rows, with class codes 0 to 4 in the
        // same order as country 0.
        AddTank(db, "0", "1", "Leichttraktor", "Leichttraktor", "German light tank of the early 1930s.", "160", "8.9", "9.5", "0", "0",
                "70", "32", "40", "40", "14/14/14", "14/14/14", "3.7 cm KwK 36 L/45", "3,7 cm KwK 36 L/45", "120", "36",
                "51", "25", "270", "300", "http://en.wikipedia.org/wiki/Leichttraktor", "1", "170", "14/14/14", "40", "55", "Leichttraktor");
        // C_LinkToTankWiki uses underscores where C_Name has spaces, for example PzKpfw_IV for
        // PzKpfw IV. The Russian gun name uses a decimal comma.
        AddTank(db, "1", "1", "PzKpfw IV", "PzKpfw IV", "German medium tank of the Second World War.", "360", "22.9", "24", "350000", "12700",
                "300", "40", "38", "38", "80/30/20", "50/30/30", "7.5 cm KwK 37 L/24", "7,5 cm KwK 37 L/24", "87", "110",
                "38", "13", "330", "310", "http://en.wikipedia.org/wiki/Panzer_IV", "5", "420", "50/30/30", "135", "110", "PzKpfw_IV");
        // With integer affinity this row's tier is stored as 10. ORDER BY C_Tier therefore puts it
        // after 8, not between 1 and 2 as a text sort would.
        AddTank(db, "2", "1", "Maus", "Маус", "German super-heavy tank prototype.", "3000", "188", "200", "6100000", "250000",
                "1200", "20", "16", "14", "200/185/160", "240/200/200", "12.8 cm KwK 44 L/55", "12,8 cm KwK 44 L/55", "68", "490",
                "246", "4.4", "420", "710", "http://en.wikipedia.org/wiki/Panzer_VIII_Maus", "10", "3000", "240/200/200", "490", "311", "Maus");
        // C_GunBest 360 is larger than the stock damage 110, yet only one gun row is seeded for
        // this tank, so the best value has no matching module row.
        AddTank(db, "3", "1", "Hetzer", "Хетцер", "German light tank destroyer.", "280", "16", "16.5", "140000", "5000",
                "160", "38", "36", "0", "60/20/20", "0/0/0", "7.5 cm PaK 39 L/48", "7,5 cm PaK 39 L/48", "41", "110",
                "110", "13", "300", "310", "http://en.wikipedia.org/wiki/Jagdpanzer_38(t)", "4", "280", "0/0/0", "360", "104", "Hetzer");
        // Tier 3 is passed as text "3" and stored as the integer 3, like every other tier.
        AddTank(db, "4", "1", "Wespe", "Веспе", "German self-propelled howitzer on the PzKpfw II chassis.", "140", "11.5", "12", "45000", "2500",
                "140", "40", "36", "0", "18/15/8", "0/0/0", "10.5 cm leFH 18", "10,5 cm leFH 18", "60", "350",
                "53", "5.5", "240", "310", "http://en.wikipedia.org/wiki/Wespe", "3", "150", "0/0/0", "410", "60", "Wespe");
        // Country code 2 starts here. The name contains a space, and every module row for this
        // tank must repeat it exactly.
        AddTank(db, "0", "2", "T1 Cunningham", "T1 Каннингем", "American light tank prototype of the late 1920s.", "110", "7.8", "8.5", "0", "0",
                "110", "32", "40", "40", "16/6/6", "16/16/16", "37 mm Browning Semiautomatic", "37 мм Browning Semiautomatic", "108", "36",
                "32", "30", "280", "350", "http://en.wikipedia.org/wiki/T1_Cunningham", "1", "130", "16/16/16", "47", "51", "T1_Cunningham");
        // Hitpoints 450 and best hitpoints 470 show that C_HitpointsMax is a separate value, not a
        // copy of C_Hitpoints.
        AddTank(db, "1", "2", "M4 Sherman", "M4 Шерман", "American medium tank of the Second World War.", "450", "30.3", "33.6", "375000", "13000",
                "400", "48", "44", "45", "51/38/38", "76/51/51", "75 mm Gun M3", "75 мм M3", "90", "110",
                "92", "13.5", "350", "615", "http://en.wikipedia.org/wiki/M4_Sherman", "5", "470", "76/51/51", "160", "128", "M4_Sherman");
        // The hull armour 102/76/44 differs from the best-turret armour 102/76/76, so the two
        // slash fields are independent.
        AddTank(db, "2", "2", "M6", "M6", "American heavy tank of the Second World War.", "1050", "62", "65", "1410000", "36000",
                "825", "35", "24", "30", "102/76/44", "89/76/76", "76 mm Gun M1A1", "76 мм M1A1", "120", "110",
                "128", "12", "370", "615", "http://en.wikipedia.org/wiki/M6_heavy_tank", "6", "1150", "102/76/76", "240", "160", "M6");
        // This tank destroyer, unlike the others, has turret armour and a turret row, so the lack
        // of a turret row cannot be inferred from the class code.
        AddTank(db, "3", "2", "M10 Wolverine", "M10 Вулверин", "American tank destroyer with an open-topped turret.", "400", "30", "32", "375000", "14000",
                "410", "48", "28", "16", "38/19/19", "57/25/25", "76 mm Gun M1A1", "76 мм M1A1", "54", "110",
                "128", "14", "350", "615", "http://en.wikipedia.org/wiki/M10_tank_destroyer", "5", "420", "57/25/25", "240", "160", "M10_Wolverine");
        // The last row of country 2, again with 0/0/0 turret armour and no turret row.
        AddTank(db, "4", "2", "M7 Priest", "M7 Прист", "American self-propelled howitzer.", "210", "23", "25", "130000", "4800",
                "400", "40", "40", "0", "51/13/13", "0/0/0", "105 mm Howitzer M2A1", "105 мм M2A1", "69", "350",
                "53", "5", "240", "615", "http://en.wikipedia.org/wiki/M7_Priest", "3", "210", "0/0/0", "410", "60", "M7_Priest");
        // This is the only row with country code 3, so that country has a single tank and no class
        // 0 entry.
        AddTank(db, "1", "3", "Type 59", "Тип 59", "Chinese medium tank of the 1950s.", "1450", "36", "38", "10000", "0",
                "520", "50", "44", "44", "100/80/45", "200/130/65", "100 mm D-10T", "100 мм Д-10Т", "34", "250",
                "175", "6.5", "390", "700", "http://en.wikipedia.org/wiki/Type_59_tank", "8", "1450", "200/130/65", "250", "175", "Type_59");

        // Modules: tank, name, Russian name, price, then the table's own values. Self-propelled guns and
        // turretless tank destroyers have no turret rows.
        db.execSQL(INSERT_TRACKS, new Object[]{"MS-1", "MS-1", "МС-1", "0", "6.5", "36"});
        // Stock modules carry price "0"; only purchasable upgrades have a non-zero price.
        db.execSQL(INSERT_RADIO, new Object[]{"MS-1", "71-TK", "71-ТК", "0", "265"});
        // The turret row's armour 16/16/16, traverse 40 and view 280 match the values in this
        // tank's own row.
        db.execSQL(INSERT_TURRETS, new Object[]{"MS-1", "MS-1 arr. 1927", "МС-1 обр. 1927", "0", "16/16/16", "40", "280"});
        db.execSQL(INSERT_GUNS, new Object[]{"MS-1", "37 mm Hotchkiss", "37 мм Гочкис", "0", "36", "32", "26"});
        // This second gun's damage 47 and penetration 51 are the values stored as MS-1's C_GunBest
        // and C_PenetrationBest. C_Gun and C_Damage keep the stock 37 mm values.
        db.execSQL(INSERT_GUNS, new Object[]{"MS-1", "45 mm 20K", "45 мм 20К", "1830", "47", "51", "20"});
        // The last value fills C_FireChance; Soviet engines further down use 15 where most others
        // use 20.
        db.execSQL(INSERT_ENGINES, new Object[]{"MS-1", "MS-1", "МС-1", "0", "35", "20"});
        // Module names need not match the tank name. The tracks here are named T-34 mod. 1941
        // while C_TankName is T-34.
        db.execSQL(INSERT_TRACKS, new Object[]{"T-34", "T-34 mod. 1941", "Т-34 обр. 1941", "5140", "30", "46"});
        db.execSQL(INSERT_RADIO, new Object[]{"T-34", "9R", "9Р", "5280", "325"});
        db.execSQL(INSERT_TURRETS, new Object[]{"T-34", "T-34 mod. 1940", "Т-34 обр. 1940", "9050", "45/45/45", "40", "350"});
        db.execSQL(INSERT_GUNS, new Object[]{"T-34", "76 mm L-11", "76 мм Л-11", "0", "110", "68", "12.8"});
        // Damage 85 and penetration 112 are the values passed as T-34's best gun and best
        // penetration, just as the 45 mm row does for MS-1.
        db.execSQL(INSERT_GUNS, new Object[]{"T-34", "57 mm ZiS-4", "57 мм ЗиС-4", "33900", "85", "112", "20"});
        db.execSQL(INSERT_ENGINES, new Object[]{"T-34", "V-2-34", "В-2-34", "11750", "500", "15"});
        // Each tank's modules are inserted together, but nothing depends on that grouping, since
        // readers select by C_TankName.
        db.execSQL(INSERT_TRACKS, new Object[]{"IS-3", "IS-3", "ИС-3", "43000", "51.8", "24"});
        db.execSQL(INSERT_RADIO, new Object[]{"IS-3", "10RK", "10РК", "26000", "440"});
        db.execSQL(INSERT_TURRETS, new Object[]{"IS-3", "Kirovets-1", "Кировец-1", "0", "220/220/100", "24", "400"});
        db.execSQL(INSERT_GUNS, new Object[]{"IS-3", "122 mm D-25T", "122 мм Д-25Т", "0", "390", "175", "4.5"});
        db.execSQL(INSERT_ENGINES, new Object[]{"IS-3", "V-11", "В-11", "56000", "700", "15"});
        // SU-85 gets no turrets row, so a turrets query for this name returns an empty cursor that
        // readers must expect.
        db.execSQL(INSERT_TRACKS, new Object[]{"SU-85", "SU-85", "СУ-85", "5600", "31", "38"});
        db.execSQL(INSERT_RADIO, new Object[]{"SU-85", "9R", "9Р", "5280", "325"});
        db.execSQL(INSERT_GUNS, new Object[]{"SU-85", "85 mm D-5S", "85 мм Д-5С", "0", "160", "144", "8.1"});
        db.execSQL(INSERT_ENGINES, new Object[]{"SU-85", "V-2-34", "В-2-34", "11750", "500", "15"});
        // SU-5 has tracks, radio, gun and engine rows, but no turret row.
        db.execSQL(INSERT_TRACKS, new Object[]{"SU-5", "SU-5", "СУ-5", "1540", "11.3", "36"});
        db.execSQL(INSERT_RADIO, new Object[]{"SU-5", "71-TK", "71-ТК", "0", "265"});
        db.execSQL(INSERT_GUNS, new Object[]{"SU-5", "122 mm M-10", "122 мм М-10", "0", "450", "61", "3.2"});
        db.execSQL(INSERT_ENGINES, new Object[]{"SU-5", "GAZ T-26", "ГАЗ Т-26", "0", "90", "20"});
        // Here the tank name, module name and Russian name are all the same text.
        db.execSQL(INSERT_TRACKS, new Object[]{"Leichttraktor", "Leichttraktor", "Leichttraktor", "0", "9.5", "40"});
        db.execSQL(INSERT_RADIO, new Object[]{"Leichttraktor", "FuG 2", "FuG 2", "0", "300"});
        db.execSQL(INSERT_TURRETS, new Object[]{"Leichttraktor", "Leichttraktor", "Leichttraktor", "0", "14/14/14", "40", "270"});
        db.execSQL(INSERT_GUNS, new Object[]{"Leichttraktor", "3.7 cm KwK 36 L/45", "3,7 cm KwK 36 L/45", "0", "36", "51", "25"});
        db.execSQL(INSERT_ENGINES, new Object[]{"Leichttraktor", "Daimler-Benz M 36", "Daimler-Benz M 36", "0", "70", "20"});
        // C_TankName must be PzKpfw IV with its space to match the tank row's C_Name; a different
        // spelling leaves these rows unlinked.
        db.execSQL(INSERT_TRACKS, new Object[]{"PzKpfw IV", "PzKpfw IV Ausf. D", "PzKpfw IV Ausf. D", "5000", "24", "38"});
        db.execSQL(INSERT_RADIO, new Object[]{"PzKpfw IV", "FuG 5", "FuG 5", "0", "310"});
        db.execSQL(INSERT_TURRETS, new Object[]{"PzKpfw IV", "PzKpfw IV Ausf. D", "PzKpfw IV Ausf. D", "0", "50/30/30", "38", "330"});
        db.execSQL(INSERT_GUNS, new Object[]{"PzKpfw IV", "7.5 cm KwK 37 L/24", "7,5 cm KwK 37 L/24", "0", "110", "38", "13"});
        // A second gun with price 22000 sits beside the stock gun; its penetration 110 matches the
        // tank's C_PenetrationBest.
        db.execSQL(INSERT_GUNS, new Object[]{"PzKpfw IV", "7.5 cm KwK 40 L/43", "7,5 cm KwK 40 L/43", "22000", "110", "110", "13"});
        db.execSQL(INSERT_ENGINES, new Object[]{"PzKpfw IV", "Maybach HL 120 TR", "Maybach HL 120 TR", "0", "300", "20"});
        // Every Maus module has price "0", so no upgrade is offered for this tank.
        db.execSQL(INSERT_TRACKS, new Object[]{"Maus", "Maus", "Маус", "0", "200", "16"});
        db.execSQL(INSERT_RADIO, new Object[]{"Maus", "FuG 12", "FuG 12", "0", "710"});
        db.execSQL(INSERT_TURRETS, new Object[]{"Maus", "Maus", "Маус", "0", "240/200/200", "14", "420"});
        db.execSQL(INSERT_GUNS, new Object[]{"Maus", "12.8 cm KwK 44 L/55", "12,8 cm KwK 44 L/55", "0", "490", "246", "4.4"});
        db.execSQL(INSERT_ENGINES, new Object[]{"Maus", "DB 603 A2", "DB 603 A2", "0", "1200", "20"});
        // Hetzer, like the other turretless tanks, skips the turret insert.
        db.execSQL(INSERT_TRACKS, new Object[]{"Hetzer", "Hetzer", "Хетцер", "0", "16.5", "36"});
        db.execSQL(INSERT_RADIO, new Object[]{"Hetzer", "FuG 5", "FuG 5", "0", "310"});
        db.execSQL(INSERT_GUNS, new Object[]{"Hetzer", "7.5 cm PaK 39 L/48", "7,5 cm PaK 39 L/48", "0", "110", "110", "13"});
        db.execSQL(INSERT_ENGINES, new Object[]{"Hetzer", "Praga AC", "Praga AC", "0", "160", "20"});
        // Wespe follows the same pattern: tracks, radio, gun and engine, and no turret.
        db.execSQL(INSERT_TRACKS, new Object[]{"Wespe", "Wespe", "Веспе", "0", "12", "36"});
        db.execSQL(INSERT_RADIO, new Object[]{"Wespe", "FuG 5", "FuG 5", "0", "310"});
        db.execSQL(INSERT_GUNS, new Object[]{"Wespe", "10.5 cm leFH 18", "10,5 cm leFH 18", "0", "350", "53", "5.5"});
        db.execSQL(INSERT_ENGINES, new Object[]{"Wespe", "Maybach HL 62 TR", "Maybach HL 62 TR", "0", "140", "20"});
        // The tank name with its space, T1 Cunningham, is repeated as C_TankName so the rows link
        // to the tank.
        db.execSQL(INSERT_TRACKS, new Object[]{"T1 Cunningham", "T1 Cunningham", "T1 Каннингем", "0", "8.5", "40"});
        db.execSQL(INSERT_RADIO, new Object[]{"T1 Cunningham", "SCR 200", "SCR 200", "0", "350"});
        db.execSQL(INSERT_TURRETS, new Object[]{"T1 Cunningham", "D2785", "D2785", "0", "16/16/16", "40", "280"});
        db.execSQL(INSERT_GUNS, new Object[]{"T1 Cunningham", "37 mm Browning Semiautomatic", "37 мм Browning Semiautomatic", "0", "36", "32", "30"});
        db.execSQL(INSERT_ENGINES, new Object[]{"T1 Cunningham", "Cunningham", "Cunningham", "0", "110", "20"});
        // The tracks are named VVSS T41, a name unrelated to the tank's own; only C_TankName links
        // the row.
        db.execSQL(INSERT_TRACKS, new Object[]{"M4 Sherman", "VVSS T41", "VVSS T41", "0", "33.6", "44"});
        db.execSQL(INSERT_RADIO, new Object[]{"M4 Sherman", "SCR 508", "SCR 508", "0", "615"});
        db.execSQL(INSERT_TURRETS, new Object[]{"M4 Sherman", "D50878", "D50878", "0", "76/51/51", "45", "350"});
        db.execSQL(INSERT_GUNS, new Object[]{"M4 Sherman", "75 mm Gun M3", "75 мм M3", "0", "110", "92", "13.5"});
        db.execSQL(INSERT_ENGINES, new Object[]{"M4 Sherman", "Continental R-975C1", "Continental R-975C1", "0", "400", "20"});
        db.execSQL(INSERT_TRACKS, new Object[]{"M6", "T1E2", "T1E2", "0", "65", "24"});
        db.execSQL(INSERT_RADIO, new Object[]{"M6", "SCR 508", "SCR 508", "0", "615"});
        db.execSQL(INSERT_TURRETS, new Object[]{"M6", "M6", "M6", "0", "89/76/76", "30", "370"});
        // This gun name also appears under M10 Wolverine with rate of fire 14, not 12. Gun rows
        // are per tank, so editing one leaves the other unchanged.
        db.execSQL(INSERT_GUNS, new Object[]{"M6", "76 mm Gun M1A1", "76 мм M1A1", "0", "110", "128", "12"});
        db.execSQL(INSERT_ENGINES, new Object[]{"M6", "Wright G-200", "Wright G-200", "0", "825", "20"});
        db.execSQL(INSERT_TRACKS, new Object[]{"M10 Wolverine", "M10", "M10", "0", "32", "28"});
        db.execSQL(INSERT_RADIO, new Object[]{"M10 Wolverine", "SCR 508", "SCR 508", "0", "615"});
        db.execSQL(INSERT_TURRETS, new Object[]{"M10 Wolverine", "M10", "M10", "0", "57/25/25", "16", "350"});
        // Rate of fire 14 here matches this tank's own row, not the M6 row for the same gun.
        db.execSQL(INSERT_GUNS, new Object[]{"M10 Wolverine", "76 mm Gun M1A1", "76 мм M1A1", "0", "110", "128", "14"});
        db.execSQL(INSERT_ENGINES, new Object[]{"M10 Wolverine", "GM 6046", "GM 6046", "0", "410", "20"});
        db.execSQL(INSERT_TRACKS, new Object[]{"M7 Priest", "M7", "M7", "0", "25", "40"});
        db.execSQL(INSERT_RADIO, new Object[]{"M7 Priest", "SCR 508", "SCR 508", "0", "615"});
        db.execSQL(INSERT_GUNS, new Object[]{"M7 Priest", "105 mm Howitzer M2A1", "105 мм M2A1", "0", "350", "53", "5"});
        // The engine name and values repeat the M4 Sherman engine row, but as a separate row owned
        // by this tank.
        db.execSQL(INSERT_ENGINES, new Object[]{"M7 Priest", "Continental R-975C1", "Continental R-975C1", "0", "400", "20"});
        // Type 59's tracks weight limit 38 matches the load limit passed for it in AddTank.
        db.execSQL(INSERT_TRACKS, new Object[]{"Type 59", "Type 59", "Тип 59", "0", "38", "44"});
        db.execSQL(INSERT_RADIO, new Object[]{"Type 59", "A-220", "A-220", "0", "700"});
        db.execSQL(INSERT_TURRETS, new Object[]{"Type 59", "Type 59", "Тип 59", "0", "200/130/65", "44", "390"});
        db.execSQL(INSERT_GUNS, new Object[]{"Type 59", "100 mm D-10T", "100 мм Д-10Т", "0", "250", "175", "6.5"});
        // Engine power 520 matches the value in this tank's row. This is the last seed insert.
        db.execSQL(INSERT_ENGINES, new Object[]{"Type 59", "12150L", "12150L", "0", "520", "15"});
    }

    /** Drops every table and creates them again with the seed data. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The list has to name every table onCreate creates. A table left out would survive, and
        // its CREATE TABLE would then throw and abort the upgrade. IF EXISTS lets older files that
        // lack a table still upgrade.
        for (String sTable : new String[]{"sensorreadings", "tracks", "radio", "turrets", "guns", "engines", "clans", "webpages"}) {
            // The concatenated name comes only from the fixed array above, never from outside
            // input.
            db.execSQL("DROP TABLE IF EXISTS " + sTable);
        }
        // SQLiteOpenHelper runs the upgrade inside a transaction. If any statement in onCreate
        // throws, the drops roll back and the stored version stays unchanged.
        onCreate(db);
    }

    /**
     * Takes the database as a parameter so onCreate can call it on the database being built;
     * calling the helper's own getWritableDatabase from onCreate would recurse. All 31 arguments
     * are Strings in one fixed order, so two swapped arguments still compile and land in the wrong
     * columns.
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
        oStartingValues.put("C_Class", spClass);
        // The key must match the CREATE TABLE spelling C_Coutry. With a key naming no column, the
        // whole insert fails.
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
        // Tier arrives as text. The column's integer affinity stores "5" as the integer 5, but
        // text that does not look numeric is kept as text.
        oStartingValues.put("C_Tier", spTier);
        oStartingValues.put("C_HitpointsMax", spHitpointsMax);
        oStartingValues.put("C_TurretBest", spTurretBest);
        oStartingValues.put("C_GunBest", spGunBest);
        oStartingValues.put("C_PenetrationBest", spPenetrationBest);
        // SQLiteDatabase.insert returns the new row id, or -1 on error without throwing, so
        // onCreate goes on to its next statement either way.
        oStartingValues.put("C_LinkToTankWiki", spLinkToTankWiki);
        // Add record to the database
        opDB.insert("sensorreadings", null, oStartingValues);
    }
}
