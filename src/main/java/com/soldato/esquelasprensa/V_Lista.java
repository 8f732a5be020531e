/*
 * Full-screen main menu screen that sizes its widgets as fractions of the display and opens other
 * screens, dialogs and phone calls from touch listeners. onCreate reads the display size into
 * myWidth and myHeight, inflates the layout, then calls cargaPantalla to bind views and attach
 * listeners, and ajustaPantalla to replace their layout params. ajustaPantalla reads the view
 * fields that cargaPantalla assigns, so it has to run second. The four menu buttons share one
 * Handler, which posts each screen launch 700 ms after the finger is lifted. An ad banner loads in
 * onCreate, and analytics tracking starts and stops with the activity's visible lifetime.
 */
package com.soldato.esquelasprensa;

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
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class V_Lista extends Activity {

	private Button botonUltimas;
	private Button botonPublica;
	private Button botonTarifasyformatos;
	private Button botonContacto;
	private Button botoninfo;

	private ImageView botontelfff;

	private TextView telf;

	private TextView telf2;
	private TextView faq;
	private TextView title_telf;
	private TextView pulse_num;
	private TextView num_pos;
	private TextView num_neg;
	private TextView app_name;
	private TextView conexion;
	private TextView text12;

	private ImageView titulo;

	/**
	 * Display size in pixels, captured once in onCreate; every width, height and margin in
	 * ajustaPantalla is an integer fraction of these two values.
	 */
	private int myWidth;
	private int myHeight;

	private EasyTracker easyTracker = null;
	/**
	 * Created while the activity is built on the main thread, so the delayed launch runnables
	 * posted to it run on the UI thread, where startActivity and Toast can be called.
	 */
	private final Handler handler = new Handler();

	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		
	        // Window features must be requested before setContentView, otherwise the framework
	        // throws, so this call stays ahead of the layout inflation below.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        
	        Display display = getWindow().getWindowManager().getDefaultDisplay(); 
	        myWidth = display.getWidth();
	        myHeight = display.getHeight();
	        
	        // findViewById in cargaPantalla needs the inflated layout, and ajustaPantalla
	        // dereferences fields set by cargaPantalla; running the three steps in any other order
	        // leaves the fields null.
	        setContentView(R.layout.v_lista);
				cargaPantalla();
				ajustaPantalla();
			
			
			// Kept in a field, but onStart and onStop fetch the tracker again through getInstance
			// rather than using it.
			easyTracker = EasyTracker.getInstance(this);
			
			//ADD BANNER ADMOB
			AdView adView = (AdView)this.findViewById(R.id.adView);
	        // A request with no targeting options; the banner view itself comes from the inflated
	        // layout.
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
		
	}
	
																				// comprobamos que estamos conectados a Internet
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as offline; a network that is still
		// connecting counts as online.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	
	public void cargaPantalla(){
		
		//Creamos las animaciones del menu principal
		final Animation animTrasnlate = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
		final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
		final Animation animScale = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
		final Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
		
		botonUltimas =(Button)findViewById(R.id.botonUltimas);
		botonPublica =(Button)findViewById(R.id.botonPublica);
		botonTarifasyformatos = (Button)findViewById(R.id.botonTarifasyformatos);
		botonContacto = (Button)findViewById(R.id.botonContacto);
		titulo = (ImageView)findViewById(R.id.titulo);
		botontelfff = (ImageView)findViewById(R.id.botontelfff);
		botoninfo = (Button)findViewById(R.id.botoninfo);
		
		// The font is loaded from the app's assets and applied to both phone-number labels.
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/TrajanProRegular.otf"); 
		telf = (TextView)findViewById(R.id.telf);
		telf.setTypeface(myTypeface);
		
		telf2 = (TextView)findViewById(R.id.telf2);
		telf2.setTypeface(myTypeface);
		
		text12 = (TextView)findViewById(R.id.text12);
		text12.setText(getResources().getText(R.string.text12).toString());
		
		// Every listener in this method returns false, so the touch is not consumed and the view's
		// normal handling still runs after the background swap.
		botoninfo.setOnTouchListener(new View.OnTouchListener() {
			 
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	               // Pressed art is shown on finger down and restored on finger up, and the info
	               // dialog opens only on release.
	               if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            	   botoninfo.setBackgroundResource(R.drawable.botoninfo_press);
	               }else if (event.getAction() == MotionEvent.ACTION_UP) {
	            	   botoninfo.setBackgroundResource(R.drawable.botoninfo);
	            	   cargaInfoDialog();
	               }
	            return false;
	         }
		});				
		
		botontelfff.setOnTouchListener(new View.OnTouchListener() {
			 
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	               // Unlike the other buttons, the phone dialog opens on finger down, and the
	               // normal background is restored in the same call.
	               if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            	   botontelfff.setBackgroundResource(R.drawable.telf_sinbg_press);
	            	   cargaTelfDialog();
	            	   botontelfff.setBackgroundResource(R.drawable.telf_sinbg);
	               }

	            return false;
	         }
		});						
		
		botonPublica.setOnTouchListener(new View.OnTouchListener() {
			 
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	               if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            	   botonPublica.setBackgroundResource(R.drawable.boton_publica_press);
	            	   // All four menu buttons run the same alpha animation instance on press.
	            	   botonPublica.startAnimation(animAlpha);
	               }else if (event.getAction() == MotionEvent.ACTION_UP) {
	            	   botonPublica.setBackgroundResource(R.drawable.boton_publica);
	            	   
	          			 // The launch is posted rather than run at once, so the new screen starts
	          			 // 700 ms after release; each release posts its own runnable.
	          			 final Runnable notification = new Runnable() {
	          	            
	          	             public void run() {
	          							Intent i = new Intent(getApplicationContext(), V_Publica.class);
	          	        			    startActivity(i);
	        	            }
	        	      };
	        	      handler.postDelayed(notification, 700);
	            	   
	               }

	            return false;
	         }
		});		
		
		botonUltimas.setOnTouchListener(new View.OnTouchListener() {
			 
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	               if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            	   botonUltimas.setBackgroundResource(R.drawable.boton_ultimas_press);
	            	   botonUltimas.startAnimation(animAlpha);
	               }else if (event.getAction() == MotionEvent.ACTION_UP) {
	            	   botonUltimas.setBackgroundResource(R.drawable.boton_ultimas);
	            				 final Runnable notification = new Runnable() {
	                	            
	                	             public void run() {
	                	            	 // Connectivity is checked when the delayed runnable runs,
	                	            	 // 700 ms after release, not at touch time; when offline,
	                	            	 // a long toast shows the connection message and no screen
	                	            	 // opens.
	                	            	 if (isOnline()) {
	      									    Intent i = new Intent(getApplicationContext(), V_Ultimas.class);
	      			                            startActivity(i);
	      			                            
	                	            	 } else {
	                	            		 Toast.makeText(getApplicationContext(),getResources().getText(R.string.conexion)
	                                                                                                      .toString(), Toast.LENGTH_LONG).show();
	                	            	 }
	                	             }
	                	      };
	                	      handler.postDelayed(notification, 700);
	            	   
	               }

	            return false;
	         }
		});		
		
		botonTarifasyformatos.setOnTouchListener(new View.OnTouchListener() {
			 
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	               if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            	   botonTarifasyformatos.setBackgroundResource(R.drawable.boton_tarifasyformatos_press);
	            	   botonTarifasyformatos.startAnimation(animAlpha);
	               }else if (event.getAction() == MotionEvent.ACTION_UP) {
	            	   botonTarifasyformatos.setBackgroundResource(R.drawable.boton_tarifasyformatos);
	            	            final Runnable notification = new Runnable() {
		            	            
		                	             public void run() {
		      			                    Intent i = new Intent(getApplicationContext(), V_Tarifas.class);
		      			        			startActivity(i);
		                	             }
		                	            
		                	     };
		                	            handler.postDelayed(notification, 700);
	            	   
	               }

	            return false;
	         }
		});		
		
		botonContacto.setOnTouchListener(new View.OnTouchListener() {
			 
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	               if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            	   botonContacto.setBackgroundResource(R.drawable.boton_contacto_press);
	            	   botonContacto.startAnimation(animAlpha);
	               }else if (event.getAction() == MotionEvent.ACTION_UP) {
	            	   botonContacto.setBackgroundResource(R.drawable.boton_contacto);
	            	               final Runnable notification = new Runnable() {
	                	            
	                	             public void run() {
	                	            	 
	                	            	 Intent i = new Intent(getApplicationContext(), V_Contacto.class);
	      			                     startActivity(i);
	                	             }
	                	     };
	                         handler.postDelayed(notification, 700);
	            	               
	               }
	            return false;
	         }
		});			
		
		
	}
	
	
																					//Metodos para el manejo de botones
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event){
		  // Back is always consumed here, so the default back behaviour of finishing the activity
		  // is skipped and the exit dialog decides instead; every other key goes to the
		  // superclass.
		  boolean keyDown = false;
		  switch(keyCode)
		  {
		   case KeyEvent.KEYCODE_BACK:
		    exitByBackKey();
		    keyDown = true;
		    break;
		   default:
		    keyDown = super.onKeyDown(keyCode, event);
		    break;
		  }
		  return keyDown;
	}
	
	protected void exitByBackKey() {  		
		
	    // Confirming calls finish on this activity; the negative listener is empty because the
	    // dialog closes itself when a button is clicked, which leaves the menu open.
	    AlertDialog alertbox = new AlertDialog.Builder(this) 
	    	.setIcon(R.drawable.exit)
	        .setTitle(getResources().getText(R.string.salirtitulo).toString())
	        .setMessage(getResources().getText(R.string.salirmensaje).toString())
	       .setPositiveButton(getResources().getText(R.string.salirok).toString(), new DialogInterface.OnClickListener() {		//boton de salir
	           																				// pulsado, salimos de la aplicacion
	            public void onClick(DialogInterface arg0, int arg1) {
	            	finish();
	            }
	        })
	       .setNegativeButton(getResources().getText(R.string.salirno).toString(), new DialogInterface.OnClickListener() {			// boton de no  
	        															// salir, no hacemos nada 
	            public void onClick(DialogInterface arg0, int arg1) {
	            }
	        }).show();
	}
	
	/**
	 * About box with a title, icon and message but no buttons, so it closes only by being
	 * cancelled, for example with the back key.
	 */
	public void miDialog() { 		         				//Cuadro de dialogo Información Autor
		 AlertDialog alertDialog; 
	         alertDialog = new AlertDialog.Builder(this).create(); 
	         alertDialog.setTitle(getResources().getText(R.string.soldato).toString()); 
	         alertDialog.setIcon(R.drawable.icono_soldato);
	         alertDialog.setMessage(getResources().getText(R.string.acercade).toString()); 
	         alertDialog.show(); 
	       } 
	
	public void cargaTelfDialog() { 		         				//Cuadro de dialogo Telefonos
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(getResources().getText(R.string.title_telf).toString());
        alert.setMessage(getResources().getText(R.string.pulse_num).toString());
        alert.setIcon(getResources().getDrawable(R.drawable.telf));
     
     
        // setButton fills the positive button slot and setButton2 the negative one. Each one
        // starts an ACTION_CALL intent, which dials at once and needs the call-phone permission;
        // without it startActivity throws a SecurityException.
        alert.setButton(getResources().getText(R.string.num_pos).toString(), new DialogInterface.OnClickListener() { 
    	 
            public void onClick(DialogInterface dialog,int whichButton) {
            	  
            	Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/TrajanProRegular.otf"); 
         		// Looks up the telf label again through the num_pos field and reapplies the asset
         		// font before placing the call.
         		num_pos = (TextView)findViewById(R.id.telf);
         		num_pos.setTypeface(myTypeface);
            	  
            	  Intent callIntent = new Intent(Intent.ACTION_CALL);
    		       	  callIntent.setData(Uri.parse("tel:910000001"));
    		       	  startActivity(callIntent);
    		     }  
        });

        alert.setButton2(getResources().getText(R.string.num_neg).toString(), new DialogInterface.OnClickListener() { 
                public void onClick(DialogInterface dialog,int whichButton) { 
                
                	  Intent callIntent = new Intent(Intent.ACTION_CALL);
  		       	  callIntent.setData(Uri.parse("tel:900000002"));
  		       	  startActivity(callIntent);
                }
               }); 
       
        alert.show(); 
    } 
	
	public void cargaInfoDialog() { 		         				//Cuadro de dialogo Informacion
	
        final AlertDialog infoalert = new AlertDialog.Builder(this).create();
       
       
        infoalert.setTitle(getResources().getText(R.string.tfaq).toString());
        infoalert.setMessage(getResources().getText(R.string.faq).toString());
        infoalert.setIcon(getResources().getDrawable(R.drawable.info_sinbg));
     
     
        // The first button opens the web address in whatever app handles ACTION_VIEW; the second
        // opens the about box from miDialog.
        infoalert.setButton(getResources().getText(R.string.visita).toString(), new DialogInterface.OnClickListener() { 
    	 
            public void onClick(DialogInterface dialog,int whichButton) {
            	  
            	Intent intent = new Intent(Intent.ACTION_VIEW);
            	    intent.setData(Uri.parse("http://www.sample-site.example"));
            	    startActivity(intent);
     		     }  
        });

        infoalert.setButton2(getResources().getText(R.string.acerca).toString(), new DialogInterface.OnClickListener() { 
                public void onClick(DialogInterface dialog,int whichButton) { 
                         
                 miDialog();
                }
               }); 
       
        infoalert.show(); 
    } 
	
	public void ajustaPantalla(){
		
		//Ajustamos ancho y alto de todos los botones
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams (myWidth/10*9, myHeight/14);
		titulo.setLayoutParams(lp);
		
		// At 1080 wide the info button is 108, so title and button together span 1080 pixels in
		// one row of the same height.
		RelativeLayout.LayoutParams lpinfo = new RelativeLayout.LayoutParams (myWidth/10, myHeight/14);
		// The info button sits to the right of the title.
		lpinfo.addRule(RelativeLayout.RIGHT_OF, titulo.getId()); 
		botoninfo.setLayoutParams(lpinfo);
		
		// Phone icon, 120 by 112 at 1080x1920, placed below text12 and right of telf so it sits
		// between the two number labels.
		RelativeLayout.LayoutParams lptelff = new RelativeLayout.LayoutParams (myWidth/9, myHeight/17);
		lptelff.addRule(RelativeLayout.BELOW, text12.getId());
		lptelff.addRule(RelativeLayout.RIGHT_OF, telf.getId());
		botontelfff.setLayoutParams(lptelff);
		
		// Twice the integer half of the width, times three, gives 1.5 times the screen width (1620
		// at 1080), centred under the title.
		RelativeLayout.LayoutParams lptext12 = new RelativeLayout.LayoutParams (myWidth/2*3, myHeight/15);
		lptext12.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		lptext12.addRule(RelativeLayout.BELOW, titulo.getId());
		text12.setGravity(Gravity.CENTER);
		text12.setLayoutParams(lptext12);
		
		// The number row at 1080 wide: a 120 left margin, telf 360, icon 120, then telf2 360, for
		// 960 pixels in all.
		RelativeLayout.LayoutParams lptelf = new RelativeLayout.LayoutParams (myWidth/3, myHeight/15);
		lptelf.addRule(RelativeLayout.BELOW, text12.getId());
		lptelf.leftMargin = myWidth/9;
		telf.setLayoutParams(lptelf);
		
		RelativeLayout.LayoutParams lptelf2 = new RelativeLayout.LayoutParams (myWidth/3, myHeight/15);
	    lptelf2.addRule(RelativeLayout.BELOW, text12.getId());
		lptelf2.addRule(RelativeLayout.RIGHT_OF, botontelfff.getId());
		telf2.setLayoutParams(lptelf2);
		
	    // The menu column starts at a top margin of two ninths of the height (213*2 = 426 at
	    // 1920); each button is 810 by 192 at 1080x1920.
	    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams (myWidth/4*3, myHeight/10);
	    lp1.topMargin = myHeight/9*2;
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		botonPublica.setLayoutParams(lp1);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams (myWidth/4*3, myHeight/10);
		// Each following button is placed BELOW the one before it with a height/25 gap (76 at
		// 1920), so the stacking order is Publica, Tarifas, Ultimas, Contacto.
		lp2.addRule(RelativeLayout.BELOW, botonPublica.getId());
	    lp2.topMargin = myHeight/25;
	    lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		botonTarifasyformatos.setLayoutParams(lp2);
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams (myWidth/4*3, myHeight/10);
		lp3.topMargin = myHeight/25;
	    lp3.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
	    lp3.addRule(RelativeLayout.BELOW, botonTarifasyformatos.getId());
		botonUltimas.setLayoutParams(lp3);
	    
		// The contact button is narrower and shorter than the others: 540 by 160 at 1080x1920.
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams (myWidth/6*3, myHeight/12);
	    lp4.addRule(RelativeLayout.BELOW, botonUltimas.getId());
		lp4.topMargin = myHeight/25;
	    lp4.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		botonContacto.setLayoutParams(lp4);
		
		
	}
	
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Starts analytics tracking for this activity; it is paired with activityStop in onStop so
	    // each visible period is counted once.
	    EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
}
