/*
 * Stand-in for the ad service's banner view, not the ad library: it holds an empty banner space of the
 * requested size and loads nothing; no network is called.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int)(adSize.width * density), (int)(adSize.height * density)));
	}

	/** No ad is fetched: the banner space stays empty. */
	public void loadAd(AdRequest request) {
	}

	/** Nothing was loaded, so there is nothing to release. */
	public void destroy() {
	}
}
