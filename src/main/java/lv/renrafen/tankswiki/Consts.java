/*
 * Integer codes for tank classes, matched against the parsed TankClass extra, and for countries,
 * matched against C_Coutry values.
 */
package lv.renrafen.tankswiki;

/**
 * Constants repository.
 */
public final class Consts
{
	/*
	 * Tank classes.
	 */
	public static final int TANKCLASSLIGHT = 0; 
	public static final int TANKCLASSMEDIUM = 1;
	public static final int TANKCLASSHEAVY = 2;
	public static final int TANKCLASSTD = 3;
	public static final int TANKCLASSSPG = 4;
	
	/*
	 * Tank nationalities.
	 */
	public static final int COUNTRYUSSR = 0;
	public static final int COUNTRYGERMANY = 1;
	public static final int COUNTRYUSA = 2;
}
