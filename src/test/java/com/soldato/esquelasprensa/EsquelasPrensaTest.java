/*
 * Drives the app's screens under Robolectric the way a user would and checks what they show, open
 * and load. Most tests start from the main menu found through Arranque's launcher query (lanza).
 * They reach the other screens with abre, which replays a press, advances the main looper 700 ms
 * and builds whichever activity the menu asked to start. Dialogs, toasts, started intents and
 * WebView loads are all read back from Robolectric's shadows. sinConexion changes the shared
 * ConnectivityManager for the rest of a test, so each test calls it after its online checks.
 */
package com.soldato.esquelasprensa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class EsquelasPrensaTest {

	/**
	 * The asset page that Publica and Contacto are expected to load when there is no connection.
	 */
	private static final String ERROR = "file:///android_asset/wap_error.html";

	/** Starts a launcher entry of the manifest as Android does: through the package manager. */
	private static Activity lanza(Class<? extends Activity> pantalla) throws Exception {
		for (ResolveInfo entrada : Arranque.entradas()) {
			// The match is on the fully qualified class name, and the first matching entry is
			// used.
			if (entrada.activityInfo.name.equals(pantalla.getName())) {
				return Arranque.inicia(entrada);
			}
		}
		// A screen without a MAIN/LAUNCHER entry fails here instead of being built directly.
		throw new AssertionError("sin entrada de lanzador: " + pantalla.getName());
	}

	private static void toca(View vista, int accion) {
		// The event goes straight to the view, so there is no parent hit-testing. The time,
		// position and meta state are all zero.
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, 0, 0, 0));
	}

	private static void pulsa(Activity pantalla, int id) {
		// Down then up makes a full press. Menu buttons act only on the release, as
		// losBotonesDelMenuAbrenSuPantalla700msDespues shows.
		toca(pantalla.findViewById(id), MotionEvent.ACTION_DOWN);
		toca(pantalla.findViewById(id), MotionEvent.ACTION_UP);
	}

	/** Releases a main menu button and starts the screen that it opens 700 ms later. */
	private static Activity abre(Activity menu, int boton) throws Exception {
		pulsa(menu, boton);
		// Exactly the delay checked in that test. With less, getNextStartedActivity would return
		// null and the next line would throw NullPointerException.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
		// getNextStartedActivity removes the intent from the shadow's queue, so one menu can open
		// several screens in turn.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The new screen is built separately with the same intent, and the menu stays resumed.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	private static void sinConexion() {
		// A null active network is how these tests present "no connection".
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static AlertDialog dialogo() {
		// Gives the most recent AlertDialog, so a dialog shown after a clic replaces the one read
		// before.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void clic(int boton) {
		dialogo().getButton(boton).performClick();
		// Idling runs posted work (dismissal, a started activity, a follow-up dialog) before the
		// test reads the shadows.
		shadowOf(getMainLooper()).idle();
	}

	private static String texto(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static String url(Activity pantalla) {
		return shadowOf((WebView) pantalla.findViewById(R.id.miwebview)).getLastLoadedUrl();
	}

	private static int fondo(Activity pantalla, int id) {
		// Gives the drawable resource the background was inflated from, which tells the pressed
		// image from the normal one.
		return shadowOf(pantalla.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void elLanzadorAbreElMenuPrincipal() throws Exception {
		Activity menu = lanza(V_Lista.class);
		for (int boton : new int[] {R.id.botonPublica, R.id.botonTarifasyformatos, R.id.botonUltimas,
				R.id.botonContacto}) {
			assertTrue(menu.findViewById(boton).isShown());
		}
		for (int telf : new int[] {R.id.telf, R.id.telf2}) {
			ShadowTypeface fuente = Shadow.extract(((TextView) menu.findViewById(telf)).getTypeface());
			// endsWith is used because the family name carries the whole asset path.
			assertTrue(fuente.getFontDescription().getFamilyName().endsWith("fonts/TrajanProRegular.otf"));
		}
		assertEquals(texto(R.string.text12), ((TextView) menu.findViewById(R.id.text12)).getText().toString());
		// The stub AdView sets "Publicidad" only in loadAd, so this shows that the menu requested
		// an ad.
		assertEquals("Publicidad", ((TextView) menu.findViewById(R.id.adView)).getText().toString());
	}

	@Test
	public void losBotonesDelMenuAbrenSuPantalla700msDespues() throws Exception {
		Activity menu = lanza(V_Lista.class);
		// Each row holds the button id, its drawable while pressed and its drawable after release.
		int[][] botones = {
				{R.id.botonPublica, R.drawable.boton_publica_press, R.drawable.boton_publica},
				{R.id.botonTarifasyformatos, R.drawable.boton_tarifasyformatos_press, R.drawable.boton_tarifasyformatos},
				{R.id.botonUltimas, R.drawable.boton_ultimas_press, R.drawable.boton_ultimas},
				{R.id.botonContacto, R.drawable.boton_contacto_press, R.drawable.boton_contacto}};
		Class<?>[] pantallas = {V_Publica.class, V_Tarifas.class, V_Ultimas.class, V_Contacto.class};
		for (int i = 0; i < botones.length; i++) {
			toca(menu.findViewById(botones[i][0]), MotionEvent.ACTION_DOWN);
			assertEquals(botones[i][1], fondo(menu, botones[i][0]));
			toca(menu.findViewById(botones[i][0]), MotionEvent.ACTION_UP);
			assertEquals(botones[i][2], fondo(menu, botones[i][0]));
			// 699 ms starts nothing, and 1 ms more starts the screen, so the delay is exactly 700
			// ms.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(699));
			assertNull(shadowOf(menu).getNextStartedActivity());
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
			assertEquals(pantallas[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		// Últimas checks the connection when it fires, not when it is released.
		pulsa(menu, R.id.botonUltimas);
		sinConexion();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
		assertNull(shadowOf(menu).getNextStartedActivity());
		// The toast shows the conexion string resource.
		assertEquals(texto(R.string.conexion), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void elDialogoDeTelefonosLlamaALosDosNumeros() throws Exception {
		Activity menu = lanza(V_Lista.class);
		Activity publica = abre(menu, R.id.botonPublica);
		// Each row holds the screen, the dialog button and the number that button must call. Each
		// screen dials its own pair of numbers.
		Object[][] casos = {
				{menu, AlertDialog.BUTTON_POSITIVE, "tel:910000001"},
				{menu, AlertDialog.BUTTON_NEGATIVE, "tel:900000002"},
				{publica, AlertDialog.BUTTON_POSITIVE, "tel:910000000"},
				{publica, AlertDialog.BUTTON_NEGATIVE, "tel:900000000"}};
		for (Object[] caso : casos) {
			Activity pantalla = (Activity) caso[0];
			pulsa(pantalla, R.id.botontelfff);
			assertEquals(texto(R.string.title_telf), shadowOf(dialogo()).getTitle().toString());
			clic((Integer) caso[1]);
			Intent llamada = shadowOf(pantalla).getNextStartedActivity();
			// ACTION_CALL places the call directly rather than opening the dialer.
			assertEquals(Intent.ACTION_CALL, llamada.getAction());
			assertEquals(caso[2], llamada.getDataString());
		}
	}

	@Test
	public void elDialogoDeInformacionAbreLaWebOAcercaDe() throws Exception {
		Activity menu = lanza(V_Lista.class);
		// Each row holds the screen, the site the positive button opens, and the title of the
		// about dialog that the negative button opens. Only the menu uses the soldato title.
		Object[][] casos = {
				{menu, "http://www.sample-site.example", texto(R.string.soldato)},
				{abre(menu, R.id.botonPublica), "http://www.obituaries.example", texto(R.string.app_name)},
				{abre(menu, R.id.botonTarifasyformatos), "http://www.obituaries.example", texto(R.string.app_name)},
				{abre(menu, R.id.botonUltimas), "http://www.obituaries.example", texto(R.string.app_name)},
				{abre(menu, R.id.botonContacto), "http://www.notices-site.example", texto(R.string.app_name)}};
		for (Object[] caso : casos) {
			Activity pantalla = (Activity) caso[0];
			pulsa(pantalla, R.id.botoninfo);
			// After the release the background is back to the normal botoninfo drawable.
			assertEquals(R.drawable.botoninfo, fondo(pantalla, R.id.botoninfo));
			assertEquals(texto(R.string.faq), shadowOf(dialogo()).getMessage().toString());
			clic(AlertDialog.BUTTON_POSITIVE);
			Intent web = shadowOf(pantalla).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, web.getAction());
			assertEquals(caso[1], web.getDataString());
			pulsa(pantalla, R.id.botoninfo);
			// The negative button opens no page. It shows a second dialog, which dialogo() then
			// returns.
			clic(AlertDialog.BUTTON_NEGATIVE);
			assertEquals(caso[2], shadowOf(dialogo()).getTitle().toString());
			assertEquals(texto(R.string.acercade), shadowOf(dialogo()).getMessage().toString());
			if (pantalla != menu) {
				// Only the screens opened from the menu are checked for an options menu.
				assertTrue(pantalla.onCreateOptionsMenu(new RoboMenu(pantalla)));
			}
		}
	}

	@Test
	public void atrasPreguntaAntesDeSalir() throws Exception {
		Activity menu = lanza(V_Lista.class);
		// Only ACTION_DOWN is sent, so the exit dialog must appear on the key press itself.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(texto(R.string.salirmensaje), shadowOf(dialogo()).getMessage().toString());
		clic(AlertDialog.BUTTON_NEGATIVE);
		// Negative keeps the menu open, while positive finishes it.
		assertFalse(menu.isFinishing());
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		clic(AlertDialog.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void publicaCargaElFormularioOLaPaginaSinConexion() throws Exception {
		Activity menu = lanza(V_Lista.class);
		Activity publica = abre(menu, R.id.botonPublica);
		assertEquals(texto(R.string.text1), ((TextView) publica.findViewById(R.id.text1)).getText().toString());
		assertEquals(texto(R.string.text2a), ((TextView) publica.findViewById(R.id.text2a)).getText().toString());
		assertEquals("http://www.publisher.example/wap_publicar.html", url(publica));
		assertTrue(((WebView) publica.findViewById(R.id.miwebview)).getSettings().getJavaScriptEnabled());
		sinConexion();
		// A fresh Publica built offline loads the asset page, and the earlier instance keeps its
		// URL.
		assertEquals(ERROR, url(abre(menu, R.id.botonPublica)));
		// open throws IOException if the asset is missing, so the fallback page must also exist.
		publica.getAssets().open("wap_error.html").close();
	}

	@Test
	public void tarifasCargaLasTarifas() throws Exception {
		assertEquals("http://www.publisher.example/wap_tarifas.html",
				url(abre(lanza(V_Lista.class), R.id.botonTarifasyformatos)));
	}

	@Test
	public void ultimasCargaLasEsquelasOSeCierraSinConexion() throws Exception {
		Activity ultimas = abre(lanza(V_Lista.class), R.id.botonUltimas);
		assertEquals("http://www.publisher.example/wap_index.html", url(ultimas));
		sinConexion();
		// Built directly because the menu does not start this screen offline. It must show the
		// toast and finish itself during setup.
		ultimas = Robolectric.buildActivity(V_Ultimas.class).setup().get();
		assertEquals(texto(R.string.conexion), ShadowToast.getTextOfLatestToast());
		assertTrue(ultimas.isFinishing());
	}

	@Test
	public void contactoMuestraSusTextosYLaPagina() throws Exception {
		Activity menu = lanza(V_Lista.class);
		Activity contacto = abre(menu, R.id.botonContacto);
		int[][] textos = {{R.id.text1, R.string.text1}, {R.id.text2, R.string.text2}, {R.id.text6, R.string.text6},
				{R.id.correo, R.string.text5}};
		for (int[] par : textos) {
			assertEquals(texto(par[1]), ((TextView) contacto.findViewById(par[0])).getText().toString());
		}
		int ancho = contacto.getWindowManager().getDefaultDisplay().getWidth();
		for (int id : new int[] {R.id.text4, R.id.correo, R.id.text2, R.id.text6}) {
			// MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass trivially, so only fixed pixel widths
			// can fail, for example 800 on a 480-wide screen.
			assertTrue(contacto.findViewById(id).getLayoutParams().width <= ancho);
		}
		assertEquals("http://www.provider.example/wap_contacto1.html", url(contacto));
		sinConexion();
		assertEquals(ERROR, url(abre(menu, R.id.botonContacto)));
	}

	@Test
	public void formatosSeLanzaYSusDialogosFuncionan() throws Exception {
		// V_Formatos is a launcher entry of its own and is not reached from the menu.
		Activity formatos = lanza(V_Formatos.class);
		assertEquals("http://www.provider.example/wap_formatos.html", url(formatos));
		pulsa(formatos, R.id.botoninfo);
		clic(AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://www.notices-web.example", shadowOf(formatos).getNextStartedActivity().getDataString());
		sinConexion();
		pulsa(formatos, R.id.botoninfo);
		clic(AlertDialog.BUTTON_POSITIVE);
		// Offline, the positive button starts nothing and shows a toast instead.
		assertNull(shadowOf(formatos).getNextStartedActivity());
		assertEquals("No dispone de conexión a Internet en estos momentos.", ShadowToast.getTextOfLatestToast());
		pulsa(formatos, R.id.botoninfo);
		clic(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Avisos Diarios", shadowOf(dialogo()).getTitle().toString());
		assertTrue(formatos.onCreateOptionsMenu(new RoboMenu(formatos)));
	}

	@Test
	public void unEnlaceSeAbreEnLaMismaWebView() throws Exception {
		Activity menu = lanza(V_Lista.class);
		Activity[] pantallas = {abre(menu, R.id.botonPublica), abre(menu, R.id.botonTarifasyformatos),
				abre(menu, R.id.botonUltimas), abre(menu, R.id.botonContacto), lanza(V_Formatos.class)};
		for (Activity pantalla : pantallas) {
			WebView web = pantalla.findViewById(R.id.miwebview);
			WebViewClient cliente = shadowOf(web).getWebViewClient();
			assertNotNull(cliente);
			// The client must be a nested class of the screen itself, not a shared one.
			assertSame(pantalla.getClass(), cliente.getClass().getEnclosingClass());
			// true: the client has loaded the link, so the web view does not load it a second time.
			assertTrue(cliente.shouldOverrideUrlLoading(web, "http://www.publisher.example/enlace.html"));
			// The link replaces the page's last loaded URL.
			assertEquals("http://www.publisher.example/enlace.html", url(pantalla));
		}
	}

	@Test
	public void lasPantallasInformanDeSuInicioYFin() {
		Class<?>[] pantallas = {V_Lista.class, V_Publica.class, V_Tarifas.class, V_Ultimas.class, V_Contacto.class};
		for (Class<?> pantalla : pantallas) {
			ActivityController<? extends Activity> controlador =
					Robolectric.buildActivity(pantalla.asSubclass(Activity.class)).setup();
			String nombre = pantalla.getSimpleName();
			// The stub EasyTracker writes under this tag. Logs from earlier iterations remain, but
			// each screen's name differs.
			assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(l -> l.msg.equals("activityStart " + nombre)));
			// stop() runs onStop, where activityStop is expected.
			controlador.stop();
			assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(l -> l.msg.equals("activityStop " + nombre)));
		}
	}

	@Test
	public void lasPantallasConAnuncioPidenElBanner() throws Exception {
		Activity menu = lanza(V_Lista.class);
		Activity[] pantallas = {abre(menu, R.id.botonTarifasyformatos), abre(menu, R.id.botonUltimas),
				abre(menu, R.id.botonContacto)};
		for (Activity pantalla : pantallas) {
			// The stub sets this text only in loadAd, so it shows that each screen asked for a
			// banner.
			assertEquals("Publicidad", ((TextView) pantalla.findViewById(R.id.adView)).getText().toString());
		}
	}
}
