/*
 * Shows the about screen by inflating the layoutabout layout when the activity is created.
 */
package lv.renrafen.tankswiki;

import android.app.Activity;
import android.os.Bundle;

public class ActivityAbout extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layoutabout);		
	}
	
}
