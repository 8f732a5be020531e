/*
 * Runs the app with Robolectric as host and records what each launcher screen shows. entradas
 * queries the package manager with the intent that lanzador builds, and inicia turns one result
 * into a running activity. arrancar loops over the entries, draws each window into a bitmap and
 * then walks its views for text. EsquelasPrensaTest calls entradas and inicia too, so its screens
 * start the same way.
 */
package com.soldato.esquelasprensa;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start (README): Robolectric is the app's host. Like Android's launcher, it asks the package
 * manager for the manifest's launcher entries, starts each one, saves a PNG of what it shows
 * under target/ and prints the texts it shows. It asserts nothing; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

	/** The manifest's launcher entries, as the package manager gives them to Android's launcher. */
	static List<ResolveInfo> entradas() {
		// The package set on the intent limits the result to this app's own activities, and flags
		// 0 adds no further filtering.
		return RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(lanzador(), 0);
	}

	/** Starts a launcher entry as the launcher does, and brings it to the screen. */
	static Activity inicia(ResolveInfo entrada) throws ClassNotFoundException {
		Intent intent = lanzador().setClassName(entrada.activityInfo.packageName, entrada.activityInfo.name);
		// setup() takes the activity through create, start, post-create, resume and visible.
		// asSubclass throws ClassCastException if the manifest names a class that is not an
		// Activity.
		return Robolectric.buildActivity(Class.forName(entrada.activityInfo.name).asSubclass(Activity.class), intent)
				.setup().get();
	}

	private static Intent lanzador() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	@Test
	public void arrancar() throws Exception {
		for (ResolveInfo entrada : entradas()) {
			Activity pantalla = inicia(entrada);
			View decor = pantalla.getWindow().getDecorView();
			// createBitmap rejects a zero width or height, so this depends on setup() having laid
			// out the decor view.
			Bitmap imagen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(imagen));
			String nombre = pantalla.getClass().getSimpleName();
			// The path is relative to the working directory, and FileOutputStream fails if target/
			// does not exist there.
			try (FileOutputStream salida = new FileOutputStream("target/" + nombre + ".png")) {
				imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
			}
			System.out.println(nombre + " (" + entrada.loadLabel(pantalla.getPackageManager()) + ") -> target/"
					+ nombre + ".png");
			imprimeTextos(decor);
		}
	}

	private static void imprimeTextos(View vista) {
		// A view that is not VISIBLE is skipped along with all of its children.
		if (vista.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews too, so their labels print, while empty texts are left out.
		if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
			System.out.println("  " + vista.getClass().getSimpleName() + ": " + ((TextView) vista).getText());
		}
		if (vista instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
				imprimeTextos(((ViewGroup) vista).getChildAt(i));
			}
		}
	}
}
