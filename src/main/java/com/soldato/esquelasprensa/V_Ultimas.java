/*
 * Shows a remote page in a WebView under a header row with an info button and an ad banner, but
 * only while a network is available. onCreate reads the display size and inflates the layout.
 * cargaPantalla then binds the views, wires the info button and either starts the page load or,
 * when offline, shows a toast and finishes the activity. ajustaPantalla sizes the header and the
 * WebView from the display size, and an ad is requested last. Analytics tracking follows onStart
 * and onStop.
 */
package com.soldato.esquelasprensa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("SetJavaScriptEnabled")
public class V_Ultimas extends Activity {

	private Button botoninfo;
	private ImageView titulo;
	private WebView miwebview;
	
	/**
	 * Display size in pixels, filled in onCreate before ajustaPantalla divides it.
	 */
	private int myWidth,myHeight;
	
	private EasyTracker easyTracker = null;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		
		Display display = this.getWindow().getWindowManager().getDefaultDisplay(); 
		myWidth = display.getWidth();  
		myHeight = display.getHeight(); 
		
		setContentView(R.layout.v_ultimas);

		// Runs before ajustaPantalla, which reads the view fields assigned here.
		cargaPantalla();
		
		ajustaPantalla();
		
		easyTracker = EasyTracker.getInstance(this);

		
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView)this.findViewById(R.id.adView);
		// A default ad request; loadAd works in the background, so it does not block onCreate.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
	}
	
	/**
	 * True only when an active network exists and is connected or connecting; no active network
	 * counts as offline.
	 */
	public boolean isOnline() {
		ConnectivityManager cm =
		(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		return true;
		}
		return false;
		} 
	
	public void cargaPantalla(){

		titulo = (ImageView) findViewById(R.id.titulo); 
		botoninfo = (Button) findViewById(R.id.botoninfo);
		
		miwebview = (WebView) findViewById(R.id.miwebview);
		miwebview.setWebViewClient(new miwebview());

		// Loaded once and replayed on each ACTION_DOWN.
		final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
		// Release restores the normal background and opens the FAQ dialog. Returning false keeps
		// the button's default touch handling.
		botoninfo.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					botoninfo.setBackgroundResource(R.drawable.botoninfo_press);
					botoninfo.startAnimation(animAlpha); 
				}
				else if (event.getAction()==MotionEvent.ACTION_UP) {
					botoninfo.setBackgroundResource(R.drawable.botoninfo);
			    	cargaInfoDialog();
				}    
					return false;
			}
			
		});
		
		// When offline, finish() only schedules the activity to close. onCreate keeps running, so
		// ajustaPantalla and the ad request still execute before the activity goes away.
		if(isOnline()){

			miwebview.getSettings().setJavaScriptEnabled(true);
			miwebview.loadUrl("http://www.publisher.example/wap_index.html");
			WebSettings webSettings = miwebview.getSettings();
			webSettings.setBuiltInZoomControls(true);
			miwebview.setInitialScale(85);
		}
		else {
			// The toast is shown through the application context, so it stays on screen after this
			// activity finishes.
			Toast.makeText(getApplicationContext(), "Es necesario tener conexión a Internet para continuar.", Toast.LENGTH_LONG).show();
			finish();
		}
		
	}
	
	/**
	 * An about dialog with no buttons, reached from the "Acerca de" button of cargaInfoDialog.
	 */
	public void miDialog(){
		AlertDialog 	alertDialog=new	AlertDialog.Builder(this).create();   
		alertDialog.setTitle(getResources().getText(R.string.app_name).toString());
		alertDialog.setIcon(R.drawable.icono_mini);
		alertDialog.setMessage(getResources().getText(R.string.acercade).toString());
		alertDialog.show();
	}
	
	
	public void cargaTelfDialog () {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	
		alert.setTitle(getResources().getText(R.string.title_telf).toString());
		alert.setMessage(getResources().getText(R.string.pulse_num).toString());
		alert.setIcon(getResources().getDrawable(R.drawable.telf));
		alert.setPositiveButton(getResources().getText(R.string.num_pos).toString(), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				}
	    });
	    alert.setNegativeButton(getResources().getText(R.string.num_neg).toString(), new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dialog, int whichButton) {
	    		}
	    });
    	
	    alert.show();
	}
	    
	/**
	 * The positive button opens the site in an external app through ACTION_VIEW; the negative
	 * button chains into miDialog.
	 */
	public void cargaInfoDialog () {
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	
		alert.setTitle("Preguntas frecuentes");
		alert.setMessage(getResources().getText(R.string.faq).toString());
		alert.setIcon(getResources().getDrawable(R.drawable.info_sinbg));
		alert.setPositiveButton("Visitar Website", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://www.obituaries.example"));
				startActivity(intent);
			}
		});
		alert.setNegativeButton("Acerca de", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				miDialog();
			}
		});
    	
		alert.show();
	}

	
	/**
	 * On a 480x800 screen this gives titulo 432x57 and botoninfo 48x57 to its right. The WebView
	 * gets the full 480x800 under titulo. The new LayoutParams replace whatever the layout file
	 * set.
	 */
	public void ajustaPantalla(){
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
												myWidth/10*9,
												myHeight/14);
		

		titulo.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(
				myWidth/10,
				myHeight/14);
		params.addRule(RelativeLayout.RIGHT_OF, titulo.getId());
		
		botoninfo.setLayoutParams(params);

		
		params = new RelativeLayout.LayoutParams(
				myWidth,
				myHeight);
		// Any non-zero second argument turns CENTER_HORIZONTAL on.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		params.addRule(RelativeLayout.BELOW, titulo.getId());
		
		miwebview.setLayoutParams(params);
		
	}
	
    @Override
    public void onStart() {
    	super.onStart();
    	// Paired with activityStop in onStop, so tracking covers exactly the visible period.
    	EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	EasyTracker.getInstance(this).activityStop(this);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.v_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
       
    
	/**
	 * Keeps navigation inside this WebView: each requested URL is loaded here and true reports
	 * that the app handled it.
	 */
	private class miwebview extends WebViewClient {

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }
	}

}
