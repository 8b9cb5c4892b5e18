package de.priretia.emag.library.operation;

import de.priretia.emag.auth.AuthenticationProvider;
import de.priretia.emag.library.model.LibraryModel;

import javax.inject.Inject;

/**
 * Signs the user out; LibraryModel owns it while it runs.
 */
public class SignOut extends Operation<Void> {

	@Inject
	AuthenticationProvider _authenticationProvider;

	@Inject
	public SignOut(LibraryModel libraryModel) {
		super(true);
		setOwner(libraryModel);
	}

	@Override
	public void doWork() throws Throwable {
		_authenticationProvider.signOut();
	}
}
