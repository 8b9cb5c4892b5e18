package de.priretia.emag.library.operation;

import de.priretia.emag.MainApplication;
import de.priretia.emag.entitlement.EntitlementService;

import javax.inject.Inject;

/**
 * Signs the user in with email address and password through EntitlementService; a failed sign-in
 * ends the operation with a throwable.
 */
public class SignIn extends Operation<Void> {

	@Inject
	EntitlementService _entitlementService;

	private final String _emailAddress;
	private final String _password;

	public SignIn(String emailAddress, String password) {
		super(false);
		_emailAddress = emailAddress;
		_password = password;
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public void doWork() throws Throwable {
		if (!_entitlementService.signIn(_emailAddress, _password)) {
			throw new Exception("Sign-in failed for " + _emailAddress);
		}
	}
}
