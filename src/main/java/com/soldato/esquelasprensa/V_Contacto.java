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
import android.view.View.OnTouchListener;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * JavaScript is turned on for the web view in cargaPantalla; this annotation silences the lint
 * warning about that.
 */
@SuppressLint("SetJavaScriptEnabled")
public class V_Contacto extends Activity {
	
	private ImageView titulo, titulo3;
	private Button botoninfo;
	private WebView miwebview;
	private TextView telf, telf2, text1, text2, text3, text4, text6, correo;
	
	/**
	 * Set in onCreate before the layout is sized; every size in ajustaPantalla is a fraction of
	 * these two values.
	 */
	private int myWidth, myHeight; //Variables para las medidas de pantalla.
	private EasyTracker easyTracker = null; //Para Analytics.
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar has to be removed before setContentView adds content, otherwise
        // requestWindowFeature throws.
        super.onCreate(savedInstanceState);
        	//Esto es para quitar el título de la app.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    	WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	//Para obtener las medidas de la pantalla y pasarlas a las variables que hemos creado.
    	Display display = getWindow().getWindowManager().getDefaultDisplay();
    	// Raw display size in pixels, read once; the views are not resized again anywhere in this
    	// class.
    	myWidth = display.getWidth();
    	myHeight = display.getHeight();
    	
    	//Cargamos el layout con los componentes.
        setContentView(R.layout.v_contacto);
        
        //Hacemos una llamada a los métodos que cargarán y posicionarán los componentes.
        cargaPantalla();
        // Must run after cargaPantalla, which assigns the view fields this method sizes; run
        // earlier, those fields would still be null.
        ajustaPantalla();
        
        // Para Analytics.
        easyTracker = EasyTracker.getInstance(this); 
        
        //Cargar el anuncio.
      	AdView adView = (AdView)this.findViewById(R.id.adView);
      	// A plain request with no extra parameters. The ad loads asynchronously, so onCreate does
      	// not wait for it.
      	AdRequest adRequest = new AdRequest.Builder().build();
      	adView.loadAd(adRequest);  
    }
	
	//método para averiguar si está conectado a Internet.
	public boolean isOnline() {
	      ConnectivityManager cm =
	          (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	      // getActiveNetworkInfo returns null when no network is active, and that counts as
	      // offline.
	      NetworkInfo netInfo = cm.getActiveNetworkInfo();
	      // Also true while a connection is still being set up, so the remote page below may be
	      // requested before data can flow.
	      if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	          return true;
	      }
	      return false;
	  }
	
	//Método que carga el layout en un activity.
	public void cargaPantalla() {
		
		//Cargando imágenes
		titulo = (ImageView) findViewById(R.id.titulo);
		titulo3 = (ImageView) findViewById(R.id.titulo3);
		
		//typeface
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/TrajanProRegular.otf");

		//Cargando textview
		telf = (TextView) findViewById(R.id.telf);
		telf.setTypeface(myTypeface);
		telf2 = (TextView) findViewById(R.id.telf2);
		telf2.setTypeface(myTypeface);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text4 = (TextView) findViewById(R.id.text4);
		text6 = (TextView) findViewById(R.id.text6);
		correo = (TextView) findViewById(R.id.correo);
		//Para cargar el texto de los tv desde strings.
		text1.setText(getResources().getText(R.string.text1).toString());
		text2.setText(getResources().getText(R.string.text2).toString());
		text6.setText(getResources().getText(R.string.text6).toString());
		correo.setText(getResources().getText(R.string.text5).toString());
		//Cargando botones
		botoninfo = (Button) findViewById(R.id.botoninfo);
		
		//Cargando webview
		miwebview = (WebView) findViewById(R.id.miwebview);
		miwebview.setWebViewClient(new miwebview());
		
		// Loaded once and reused for every press of the info button.
		final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
		
		//Evento onTouch del botón info.
		botoninfo.setOnTouchListener(new OnTouchListener() {
			
			// Returning false leaves the event unconsumed, so the button's own touch handling
			// still runs after the background change.
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					botoninfo.setBackgroundResource(R.drawable.botoninfo_press);
					botoninfo.startAnimation(animAlpha);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					// The dialog opens on release, not on press; other actions such as ACTION_MOVE
					// fall through both branches.
					botoninfo.setBackgroundResource(R.drawable.botoninfo);
					//Al pulsar llamamos al método de mostrar un mensaje.
					cargaInfoDialog();
				}
				return false;
			}
		});
		
		
				//Si está conectado.
				if (isOnline() == true) {
									// Online: the remote page gets JavaScript and starts at 50%
									// scale. Offline: the bundled page opens at 100%, and
									// JavaScript keeps the WebView default.
									miwebview.getSettings().setJavaScriptEnabled(true);
									miwebview.loadUrl("http://www.provider.example/wap_contacto1.html");
									WebSettings webSettings = miwebview.getSettings();
							        webSettings.setBuiltInZoomControls(true);
							        miwebview.setInitialScale(50);
				//Sino está conectado.
				} else {
					// Read from the APK assets, so it loads without a network.
					miwebview.loadUrl("file:///android_asset/wap_error.html");
					WebSettings webSettings = miwebview.getSettings();
			        webSettings.setBuiltInZoomControls(true);
			        miwebview.setInitialScale(100);
				} 
		
			
} 

public void miDialog(){
	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	// Title and message come from string resources, so they follow the device language.
	alertDialog.setTitle(getResources().getText(R.string.app_name).toString());
	alertDialog.setIcon(R.drawable.icono_mini);
	alertDialog.setMessage(getResources().getText(R.string.acercade).toString());
	alertDialog.show();
	
}
	
	/**
	 * Both buttons only close the dialog; neither listener runs any code of its own.
	 */
	public void cargaTelfDialog() {
		//Definiendo el objeto de la clase alert
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	//Estableciendo título e icono
    	alert.setTitle(getResources().getText(R.string.title_telf).toString());
		alert.setMessage(getResources().getText(R.string.pulse_num).toString());
		alert.setIcon(getResources().getDrawable(R.drawable.telf));
		//Texto del botón afirmativo.
		alert.setPositiveButton(getResources().getText(R.string.num_pos).toString(), new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int whichButton) {
    		
    	}
    });
    	//Texto del botón negativo.
    	alert.setNegativeButton(getResources().getText(R.string.num_neg).toString(), new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int whichButton) {
		
		}
	});
	//Ejecución del este alert.
	alert.show();
	}
	
	public void cargaInfoDialog() {
		//Definiendo el objeto de la clase alert
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	//Estableciendo título e icono
    	alert.setTitle("Preguntas frecuentes");
		alert.setMessage(getResources().getText(R.string.faq).toString());
		alert.setIcon(getResources().getDrawable(R.drawable.info_sinbg));
		//Texto del botón afirmativo.
		alert.setPositiveButton("Visitar Website", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int whichButton) {
    		//Abrir la web site.
    		Intent i = new Intent(Intent.ACTION_VIEW);
    		// Handed to whichever installed app handles viewing http links.
    		i.setData(Uri.parse("http://www.notices-site.example"));
    		startActivity(i);
    	}
    });
    	//Texto del botón negativo.
    	alert.setNegativeButton("Acerca de", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int whichButton) {
		// Opens a second dialog once this one has been dismissed by the button press.
		miDialog();
		
		}
	});
	//Ejecución del este alert.
	alert.show();
	}
	
	
	
/**
 * Sizes are integer fractions of the screen. On a 720 x 1280 screen, titulo is 720/10*9 = 648 wide
 * and botoninfo 720/10 = 72, which fills the row; both are 1280/14 = 91 tall. Dividing first drops
 * the remainder, so at 725 px the pair still totals 720.
 */
public void ajustaPantalla() {
	
	//Ajustando la imagen titulo.
	LayoutParams layoutImgTitulo = new RelativeLayout.LayoutParams(myWidth / 10 * 9, myHeight / 14);
	titulo.setLayoutParams(layoutImgTitulo);
	
	//Ajustando el botón info
		LayoutParams layoutBotonInfo = new RelativeLayout.LayoutParams(myWidth / 10, myHeight / 14);
		// Puts the button on the same row as titulo, to its right.
		layoutBotonInfo.addRule(RelativeLayout.RIGHT_OF, titulo.getId());
		botoninfo.setLayoutParams(layoutBotonInfo);
	
	//Ajustando la imagen titulo3.
	LayoutParams layoutImgTitulo3 = new RelativeLayout.LayoutParams(myWidth, myHeight / 12);
	layoutImgTitulo3.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
	layoutImgTitulo3.addRule(RelativeLayout.BELOW, titulo.getId());
	titulo3.setLayoutParams(layoutImgTitulo3);
	
	//Ajusta textview telf.
	LayoutParams layotTextViewTelf = new RelativeLayout.LayoutParams(myWidth / 2, myHeight / 15);
	// telf and telf2 share the row below text1, each 720/2 = 360 px wide on a 720 px screen.
	layotTextViewTelf.addRule(RelativeLayout.BELOW, text1.getId());
	telf.setLayoutParams(layotTextViewTelf);
	
	//Ajusta textview telf2.
	LayoutParams layotTextViewTelf2 = new RelativeLayout.LayoutParams(myWidth / 2, myHeight / 15);
	layotTextViewTelf2.addRule(RelativeLayout.BELOW, text1.getId());
	layotTextViewTelf2.addRule(RelativeLayout.RIGHT_OF, telf.getId());
	telf2.setLayoutParams(layotTextViewTelf2);
	
	//Ajusta textview movil.
	LayoutParams layotTextView4 = new RelativeLayout.LayoutParams(myWidth, myHeight / 15);
	// telf2, text4, correo and text2 stack in that order, each 1280/15 = 85 px tall on a 1280 px
	// screen.
	layotTextView4.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
	layotTextView4.addRule(RelativeLayout.BELOW, telf2.getId());
	text4.setGravity(Gravity.CENTER);
	text4.setLayoutParams(layotTextView4);

	//Ajusta textview correo.
	LayoutParams layotTextViewCorreo = new RelativeLayout.LayoutParams(myWidth, myHeight / 15);
	layotTextViewCorreo.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
	layotTextViewCorreo.addRule(RelativeLayout.BELOW, text4.getId());
	correo.setGravity(Gravity.CENTER);
	correo.setLayoutParams(layotTextViewCorreo);
	
	//Ajusta textview variable.
	LayoutParams layotTextView2 = new RelativeLayout.LayoutParams(myWidth, myHeight / 15);
	layotTextView2.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
	layotTextView2.addRule(RelativeLayout.BELOW, correo.getId());
	text2.setGravity(Gravity.CENTER);
	text2.setLayoutParams(layotTextView2);
	
	//Ajusta textview datos.
	LayoutParams layotTextView6 = new RelativeLayout.LayoutParams(myWidth, myHeight / 15);
	layotTextView6.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
	// text6 and the web view are both anchored directly below titulo3.
	layotTextView6.addRule(RelativeLayout.BELOW, titulo3.getId());
	text6.setGravity(Gravity.CENTER);
	text6.setLayoutParams(layotTextView6);
	
	//Ajustando el webView.
	LayoutParams layoutWebView = new RelativeLayout.LayoutParams(myWidth , myHeight);
	layoutWebView.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
	layoutWebView.addRule(RelativeLayout.BELOW, titulo3.getId());
	miwebview.setLayoutParams(layoutWebView);
	
} 

//métodos del analytics.
@Override
public void onStart() {
      super.onStart();
      // Starts Analytics tracking for this activity; it is paired with activityStop in onStop.
      EasyTracker.getInstance(this).activityStart(this); 
}
@Override
public void onStop() {
      super.onStop();
      EasyTracker.getInstance(this).activityStop(this); 
}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cargando el menú del activity desde el xml de la carpeta res.
        getMenuInflater().inflate(R.menu.v_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
    
    private class miwebview extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
       }
    }
}
