package de.priretia.emag;

import android.app.Activity;
import android.os.Bundle;

import de.priretia.emag.auth.AuthenticationFragment;
import de.priretia.emag.library.HtmlLibraryView;

/**
 * The launcher: shows the HTML library.
 */
public class LibraryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new HtmlLibraryView(this));
    }

    /**
     * Shows the sign-in dialog.
     */
    public void showAuthentication() {
        new AuthenticationFragment().show(getFragmentManager(), "authentication");
    }
}
