/*
 * Shows a full-screen page with a header row (a title image and an info button), a second title
 * image, two text labels around a row of phone labels and a call button, and a WebView below them.
 * onCreate reads the display size first and then inflates the layout. cargaPantalla then binds the
 * views, wires the touch handlers and chooses what the WebView loads based on isOnline. Finally,
 * ajustaPantalla sizes every view in pixels from the stored display size and chains each one below
 * or beside another. The info button opens a dialog that can launch a browser or chain into an
 * about dialog, and the phone button opens a dialog whose buttons place calls. Analytics tracking
 * is started and stopped with onStart and onStop.
 */
package com.soldato.esquelasprensa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

@SuppressLint("SetJavaScriptEnabled")
public class V_Publica extends Activity {

	private Button botoninfo, botontelfff;
	private TextView text1,text2a;
	private ImageView titulo,titulo2;
	private TextView telf,telf2;
	private TextView text3;
	private TextView num_pos,num_neg;
	private TextView title_telf,pulse_num;
	private TextView conexion,faq;
	private WebView miwebview;
	
	private TextView app_name;
	/**
	 * Display size in pixels, captured in onCreate before any layout work; every size in
	 * ajustaPantalla is derived from these two values.
	 */
	private int myWidth,myHeight;

	private EasyTracker easyTracker = null;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView; the framework throws if it
		// is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		
		// Read once per onCreate, before the layout is set, so ajustaPantalla has the numbers it
		// divides.
		Display display = this.getWindow().getWindowManager().getDefaultDisplay(); 
		myWidth = display.getWidth();  
		myHeight = display.getHeight(); 
		
		// The layout must be inflated before cargaPantalla and ajustaPantalla, because both read
		// views through findViewById and would get null otherwise.
		setContentView(R.layout.v_publica);

		// This must run before ajustaPantalla, which reads the view fields assigned here.
		cargaPantalla();
		
		ajustaPantalla();
		
		easyTracker = EasyTracker.getInstance(this);

	}
	
	/**
	 * Returns true when there is an active network that is connected or still connecting; a null
	 * active network counts as offline. It checks only the link state, not whether any server can
	 * be reached.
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
		titulo2 = (ImageView) findViewById(R.id.titulo2);
		botoninfo = (Button) findViewById(R.id.botoninfo);
		botontelfff = (Button) findViewById(R.id.botontelfff);
		// The same typeface from assets is applied to both phone-number labels.
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), 
			"fonts/TrajanProRegular.otf");
		telf = (TextView) findViewById(R.id.telf);
		telf.setTypeface(myTypeface);
		telf2 = (TextView) findViewById(R.id.telf2);
		telf2.setTypeface(myTypeface);
		text1 = (TextView) findViewById(R.id.text1);
		text2a = (TextView) findViewById(R.id.text2a);
		
		text1.setText(getResources().getText(R.string.text1).toString());
		text2a.setText(getResources().getText(R.string.text2a).toString());
		
		miwebview = (WebView) findViewById(R.id.miwebview);
		// Installs the inner client so that links followed inside the page load in this same
		// WebView.
		miwebview.setWebViewClient(new miwebview());

		AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
		// On ACTION_DOWN the background swaps to the pressed image; on ACTION_UP it swaps back and
		// the FAQ dialog opens. Returning false leaves the event unconsumed, so the button's own
		// touch handling still runs. Other actions, such as moves, leave the background as it is.
		botoninfo.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					botoninfo.setBackgroundResource(R.drawable.botoninfo_press);
				}
				else if (event.getAction()==MotionEvent.ACTION_UP) {
					botoninfo.setBackgroundResource(R.drawable.botoninfo);
			    	cargaInfoDialog();
				} 
					return false;
			}
			
		});
		
		// Follows the same press and release pattern as the info button, but release opens the
		// call dialog.
		botontelfff.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					botontelfff.setBackgroundResource(R.drawable.telf_press);
				}
				else if (event.getAction()==MotionEvent.ACTION_UP) {
					botontelfff.setBackgroundResource(R.drawable.telf_);
					cargaTelfDialog();
				}
				return false;
			}
			
		});
		
		
			
		// Online, the remote page loads with JavaScript enabled at a 50% initial scale. Offline, a
		// bundled asset error page loads at 100% with JavaScript left at its default. Zoom
		// controls are enabled in both cases.
		if(isOnline()){

			miwebview.getSettings().setJavaScriptEnabled(true);
			miwebview.loadUrl("http://www.publisher.example/wap_publicar.html");
			WebSettings webSettings = miwebview.getSettings();
			webSettings.setBuiltInZoomControls(true);
			miwebview.setInitialScale(50);
		}
		else {
			miwebview.loadUrl("file:///android_asset/wap_error.html");
			WebSettings webSettings = miwebview.getSettings();
			webSettings.setBuiltInZoomControls(true);
			miwebview.setInitialScale(100);
		}
		
	}
	
	/**
	 * A plain about dialog with no buttons; it is reached through the "Acerca de" button of
	 * cargaInfoDialog.
	 */
	public void miDialog(){
		AlertDialog 	alertDialog=new	AlertDialog.Builder(this).create();   
		alertDialog.setTitle(getResources().getText(R.string.app_name).toString());
		alertDialog.setIcon(R.drawable.icono_mini);
		alertDialog.setMessage(getResources().getText(R.string.acercade).toString());
		alertDialog.show();
	}
	
	
	/**
	 * Each button starts an ACTION_CALL intent with a fixed tel: URI, which places the call
	 * directly instead of opening the dialer; this requires the CALL_PHONE permission.
	 */
	public void cargaTelfDialog () {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	
		alert.setTitle(getResources().getText(R.string.title_telf).toString());
		alert.setMessage(getResources().getText(R.string.pulse_num).toString());
		alert.setIcon(getResources().getDrawable(R.drawable.telf));
		alert.setPositiveButton(getResources().getText(R.string.num_pos).toString(), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Typeface myTypeface = Typeface.createFromAsset(getAssets(), 
				"fonts/TrajanProRegular.otf");
				num_pos = (TextView) findViewById(R.id.telf);
				num_pos.setTypeface(myTypeface);
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:910000000"));
				startActivity(callIntent);
				}
	    });
	    alert.setNegativeButton(getResources().getText(R.string.num_neg).toString(), new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dialog, int whichButton) {
	    		Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:900000000"));
				startActivity(callIntent);
	    		}
	    });
	    alert.show();
	}
	    
	/**
	 * The positive button hands a website to an external app through ACTION_VIEW. The negative
	 * button opens miDialog, so the about dialog appears right after this one closes.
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
	 * Each new LayoutParams replaces the view's XML params entirely, so sizes and RelativeLayout
	 * rules from the layout file are lost. Integer division truncates: on a 480x800 screen titulo
	 * is 480/10*9 = 432 by 800/14 = 57, and botoninfo beside it is 48 by 57, so the header row
	 * spans exactly 480.
	 */
	public void ajustaPantalla(){
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
												myWidth/10*9,
												myHeight/14);
		

		titulo.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(
				myWidth/10,
				myHeight/14);
		// RIGHT_OF takes the anchor view's id, which must belong to a sibling in the same
		// RelativeLayout.
		params.addRule(RelativeLayout.RIGHT_OF, titulo.getId());
		
		botoninfo.setLayoutParams(params);

		// ---------------------------------------------------
		
		params = new RelativeLayout.LayoutParams(
				myWidth,
				myHeight/14);
		// For boolean rules such as CENTER_HORIZONTAL, any non-zero second argument means true.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		params.addRule(RelativeLayout.BELOW, titulo.getId());
		
		titulo2.setLayoutParams(params);
		
		//-------------------------------------------------------
		params = new RelativeLayout.LayoutParams(
				myWidth/9,
				myHeight/17
				);
		// The call button is width/9 by height/17 (53 by 47 on 480x800). It sits below text1 and
		// to the right of telf, and telf2 is placed to its right, forming the row telf, button,
		// telf2.
		params.addRule(RelativeLayout.BELOW, text1.getId());
		params.addRule(RelativeLayout.RIGHT_OF, telf.getId());
		botontelfff.setGravity(Gravity.CENTER);  //Esto dentro del texto
		

		botontelfff.setLayoutParams(params);
		
		// --------------------------------------------------------
		params = new RelativeLayout.LayoutParams(
				(myWidth/2)*3,
				myHeight/15);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		params.addRule(RelativeLayout.BELOW, titulo2.getId());
		text1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL); 
		
		text1.setLayoutParams(params);
		
		// ------------------------------------------------------- 
		
		//	myWidth/9  (situacion junto telf.)
		params = new RelativeLayout.LayoutParams(
				myWidth/3,
				myHeight/15
				);
		params.addRule(RelativeLayout.BELOW, text1.getId());
		// Indents the first phone label by width/9, which is 53 px on a 480-wide screen.
		params.leftMargin = myWidth/9;
		telf.setLayoutParams(params);
		
		
		params = new RelativeLayout.LayoutParams(
				myWidth/3,
				myHeight/15);
		params.addRule(RelativeLayout.BELOW, text1.getId());
		params.addRule(RelativeLayout.RIGHT_OF, botontelfff.getId());
		
		telf2.setLayoutParams(params);
			
		//---------------------------------------------
		
	
		params = new RelativeLayout.LayoutParams(
				(myWidth/2)*3,
				myHeight/15);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		// text2a is anchored under telf2, the right-hand label of the phone row.
		params.addRule(RelativeLayout.BELOW, telf2.getId());
		text2a.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL); 
		
		text2a.setLayoutParams(params);
		
		//--------------------------------------------------
		
		params = new RelativeLayout.LayoutParams(
				myWidth,
				myHeight);
		// Gets the full display size and is anchored below telf, so it fills the space under the
		// phone row.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		params.addRule(RelativeLayout.BELOW, telf.getId());
		
		miwebview.setLayoutParams(params);
		
	}
	
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.v_main, menu);
	    // Returning true makes the inflated menu show.
	    return true;
	  }
       
    
	@Override
	public void onStart() {
		// Tracking is paired with the lifecycle: it starts after super.onStart and stops after
		// super.onStop, so each visible period is reported.
		super.onStart();

		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Loading the URL in the same view and returning true tells the WebView that the app has
	 * handled the navigation itself.
	 */
	private class miwebview extends WebViewClient {

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }
	}

}
