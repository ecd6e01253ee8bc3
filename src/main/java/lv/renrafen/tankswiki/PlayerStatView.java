/*
 * A horizontal row showing a statistic's name followed by its value. The value view fills the rest
 * of the width and is right-aligned.
 */
package lv.renrafen.tankswiki;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlayerStatView extends LinearLayout {
	TextView statName, statValue;
	
	public PlayerStatView(Context context, String statname, String statvalue) {
		super(context);
		statName = new TextView(context);
		statName.setText(statname);
		statValue = new TextView(context);
		statValue.setText(statvalue);
		
		statValue.setLayoutParams(new LinearLayout.LayoutParams(									
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
        statValue.setGravity(Gravity.RIGHT);
        
		addView(statName);
		addView(statValue);
	}
}
