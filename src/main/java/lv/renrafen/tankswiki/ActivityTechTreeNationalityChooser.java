/*
 * Shows three buttons, Germany, USA and USSR, each of which starts ActivityTechTree with a
 * "Nationality" extra naming that country.
 */
package lv.renrafen.tankswiki;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ActivityTechTreeNationalityChooser extends Activity
{
	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		this.setContentView(R.layout.techtreechooser);
		
		// One local variable is reused for each lookup; after setup, only the listeners keep
		// references to the buttons.
		Button btnNationalityButton;

		
		btnNationalityButton = (Button)this.findViewById(R.id.btnTechTreeGermany);
		btnNationalityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Intent oIntentStartActivity;
				oIntentStartActivity = new Intent(ActivityTechTreeNationalityChooser.this.getApplication(), ActivityTechTree.class);
				// The nationality is passed as plain text ("Germany", "USA", "USSR"), not as the
				// numeric Consts country codes used by the tank list.
				oIntentStartActivity.putExtra("Nationality", "Germany");
				ActivityTechTreeNationalityChooser.this.startActivity(oIntentStartActivity);
			}
		});
		
		btnNationalityButton = (Button)this.findViewById(R.id.btnTechTreeUSA);
		btnNationalityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Intent oIntentStartActivity;
				oIntentStartActivity = new Intent(ActivityTechTreeNationalityChooser.this.getApplication(), ActivityTechTree.class);
				oIntentStartActivity.putExtra("Nationality", "USA");
				ActivityTechTreeNationalityChooser.this.startActivity(oIntentStartActivity);
			}
		});

		btnNationalityButton = (Button)this.findViewById(R.id.btnTechTreeUSSR);
		btnNationalityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Intent oIntentStartActivity;
				oIntentStartActivity = new Intent(ActivityTechTreeNationalityChooser.this.getApplication(), ActivityTechTree.class);
				oIntentStartActivity.putExtra("Nationality", "USSR");
				ActivityTechTreeNationalityChooser.this.startActivity(oIntentStartActivity);
			}
		});

	}
}
