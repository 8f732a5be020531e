// Stand-in for the ad service's banner view (not the real library): no network, no ads.
// Once loadAd is called it shows a plain placeholder where the banner goes.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Extends TextView here, whereas the real AdView is a ViewGroup.
 */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		setBackgroundColor(0xFFE0E0E0);
		setTextColor(0xFF212121);
		setGravity(Gravity.CENTER);
		setText("Publicidad");
	}
}
