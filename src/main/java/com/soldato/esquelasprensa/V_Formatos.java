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
import android.widget.Toast;

/**
 * JavaScript is turned on for the web view in cargaPantalla; this annotation silences the lint
 * warning about that.
 */
@SuppressLint("SetJavaScriptEnabled")
public class V_Formatos extends Activity {
	
	private ImageView titulo,tituloformatos;
	private Button botoninfo;
	private WebView miwebview;
	
	private int myWidth, myHeight; //Variables para las medidas de pantalla.
	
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
    	// Raw display size in pixels, read once and used only by ajustaPantalla.
    	myWidth = display.getWidth();
    	myHeight = display.getHeight();
    	
    	//Cargamos el layout con los componentes.
        setContentView(R.layout.v_formatos);
        
        //Hacemos una llamada a los métodos que cargarán y posicionarán los componentes.
        cargaPantalla();
        // Must run after cargaPantalla, which assigns the view fields this method sizes.
        ajustaPantalla();
        
    }
	
	
	//Método que carga el layout en un activity.
	public void cargaPantalla() {
		
		titulo = (ImageView) findViewById(R.id.titulo);
		tituloformatos = (ImageView) findViewById(R.id.tituloformatos);
		botoninfo = (Button) findViewById(R.id.botoninfo);
		miwebview = (WebView) findViewById(R.id.miwebview);
		miwebview.setWebViewClient(new miwebview());
		
				// The page is requested without a connectivity check and starts at 40% scale, with
				// zoom controls so it can be enlarged.
				miwebview.getSettings().setJavaScriptEnabled(true);
				miwebview.loadUrl("http://www.provider.example/wap_formatos.html");
				WebSettings webSettings = miwebview.getSettings();
		        webSettings.setBuiltInZoomControls(true);
		        miwebview.setInitialScale(40);
		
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
					botoninfo.setBackgroundResource(R.drawable.botoninfo);
					//Al pulsar llamamos al método de mostrar un mensaje.
					cargaInfoDialog();
				}
				return false;
			}
		});
		
		
		
	}
	//Método con AlertDialog
	public void miDialog(){
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Avisos Diarios");
		alertDialog.setIcon(R.drawable.icono_mini);
		// This text is written into the code rather than taken from string resources, so it does
		// not change with the device language.
		alertDialog.setMessage("Somos una agencia de publicidad con más de treinta años en plena dedicación a la prensa nacional y local. \n \n" +
				"Somos referente para la publicación de una esquela en cualquier diario de los editados en el territorio nacional. \n\n" +
				"Nuestro departamento le atenderá ofreciéndole su experiencia para componerla de la forma más rápida y adecuada. " +
				"Una vez confirmada la publicación, podrá ver y dar su visto bueno a la composición de la esquela tal y como saldrá publicada en el soporte de prensa.");
		
		 
		alertDialog.show();
}
	
	//método para averiguar si está conectado a Internet.
	public boolean isOnline() {
	      ConnectivityManager cm =
	          (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	      NetworkInfo netInfo = cm.getActiveNetworkInfo();
	      if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	          return true;
	      }
	      return false;
	  }
	
	public void cargaInfoDialog() {
		//Definiendo el objeto de la clase alert
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	//Estableciendo título e icono
    	alert.setTitle("Preguntas frecuentes");
		alert.setMessage("* ¿Cuándo puedo publicarla? \n\n" +
				"De un día para otro hasta las 19.00 horas.\n\n" +
				"* ¿Y después de las 19:00 horas? \n\n" +
				"Consultar disponibilidad de publicación hasta cierre de ediciones.\n\n" +
				"* Tengo dudas con el texto, ¿me pueden ayudar? \n\n" +
				"Estamos a su servicio para asesorarle en todo momento.");
		
		alert.setIcon(getResources().getDrawable(R.drawable.info_sinbg));
		//Texto del botón afirmativo.
		alert.setPositiveButton("Página Web", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int whichButton) {
    		//Si el móvil está conectado se abre la web site.
    		if (isOnline() == true) {
    		//Abrir la web site.
    		Intent i = new Intent(Intent.ACTION_VIEW);
    		i.setData(Uri.parse("http://www.notices-web.example"));
    		startActivity(i);
    		}
    		//Mostrar este toast.
    		else {
    			// Only a context is needed to show a toast, so the application context serves.
    			Toast.makeText(getApplicationContext(), "No dispone de conexión a Internet en estos momentos.", Toast.LENGTH_LONG).show();
    		}
    		
    	}
    });
    	//Texto del botón negativo.
    	alert.setNegativeButton("Saber más", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int whichButton) {
		// Opens the "Avisos Diarios" dialog once this one has been dismissed by the button press.
		miDialog();
		
		}
	});
	//Ejecución del este alert.
	alert.show();
	}
	
/**
 * Sizes are integer fractions of the screen. On a 720 x 1280 screen, titulo is 648 x 91 and
 * botoninfo 72 x 91, and tituloformatos spans the full 720 px width at 1280/14 = 91 tall.
 */
public void ajustaPantalla() {
	
	//Ajustando la imagen titulo.
	LayoutParams layoutImgTitulo = new RelativeLayout.LayoutParams(myWidth / 10 * 9, myHeight / 14);
	titulo.setLayoutParams(layoutImgTitulo);
	
	//Ajustando el botón info.
		LayoutParams layoutBotonInfo = new RelativeLayout.LayoutParams(myWidth / 10, myHeight / 14);
		layoutBotonInfo.addRule(RelativeLayout.RIGHT_OF, titulo.getId());
		botoninfo.setLayoutParams(layoutBotonInfo);
	
	//Ajustando la imagen tituloformatos.
	LayoutParams layoutImgTitulo2 = new RelativeLayout.LayoutParams(myWidth, myHeight / 14);
	layoutImgTitulo2.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
	layoutImgTitulo2.addRule(RelativeLayout.BELOW, titulo.getId());
	tituloformatos.setLayoutParams(layoutImgTitulo2);
	
	//Ajustando el webView.
	LayoutParams layoutWebView = new RelativeLayout.LayoutParams(myWidth , myHeight);
	layoutWebView.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
	// The web view starts directly below tituloformatos.
	layoutWebView.addRule(RelativeLayout.BELOW, tituloformatos.getId());
	miwebview.setLayoutParams(layoutWebView);
	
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
