package de.priretia.emag;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import de.priretia.emag.auth.AuthenticationFragment;
import de.priretia.emag.library.HtmlLibraryView;

/**
 * The launcher: shows the HTML library.
 */
public class LibraryActivity extends Activity {
    private HtmlLibraryView _libraryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _libraryView = new HtmlLibraryView(this);
        setContentView(_libraryView);
    }

    @Override
    protected void onDestroy() {
        _libraryView.destroy();
        super.onDestroy();
    }

    /**
     * Shows the sign-in dialog, unless it is showing already.
     */
    public void showAuthentication() {
        FragmentManager fragmentManager = getFragmentManager();
        // Runs pending shows and dismissals first: a dialog just shown counts, one just dismissed not.
        fragmentManager.executePendingTransactions();
        if (fragmentManager.findFragmentByTag("authentication") == null) {
            new AuthenticationFragment().show(fragmentManager, "authentication");
        }
    }
}
