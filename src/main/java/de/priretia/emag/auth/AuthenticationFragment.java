/*
 * onCreate injects the operation manager and thread helper from the application graph,
 * onCreateView builds the form and wires the button to signIn, and signIn starts a SignIn
 * operation whose done signal returns to the UI thread through onSignInDone. The button stays
 * disabled from the click until the outcome, so a second click cannot start another sign-in
 * meanwhile.
 */
package de.priretia.emag.auth;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.priretia.emag.MainApplication;
import de.priretia.emag.R;
import de.priretia.emag.library.operation.Operation;
import de.priretia.emag.library.operation.OperationManager;
import de.priretia.emag.library.operation.SignIn;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * The sign-in dialog: email address, password and a Sign in button. The sign-in runs off the UI
 * thread; on success the dialog closes, on failure it says so and stays open.
 */
public class AuthenticationFragment extends DialogFragment {

	@Inject
	OperationManager _operationManager;

	@Inject
	ThreadUtils _threadUtils;

	private EditText _emailView;
	private EditText _passwordView;
	private TextView _messageView;
	private Button _signInButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection happens here, before onCreateView, so both fields are set by the time the
		// button can be clicked.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle(R.string.auth_sign_in);
		View view = inflater.inflate(R.layout.authentication_fragment, container, false);
		_emailView = (EditText) view.findViewById(R.id.auth_email);
		_passwordView = (EditText) view.findViewById(R.id.auth_password);
		_messageView = (TextView) view.findViewById(R.id.auth_message);
		_signInButton = (Button) view.findViewById(R.id.auth_sign_in);
		_signInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signIn();
			}
		});
		return view;
	}

	private void signIn() {
		_messageView.setVisibility(View.GONE);
		_signInButton.setEnabled(false);
		// The email is trimmed of surrounding spaces; the password is taken exactly as typed.
		SignIn signIn = new SignIn(_emailView.getText().toString().trim(), _passwordView.getText().toString());
		// The handler is added before the operation starts, so its completion cannot be dispatched
		// before anyone listens.
		signIn.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
			@Override
			public void onDispatch(final Operation<Void> operation) {
				// The done signal may fire on a worker thread, and the views below may only be
				// touched on the UI thread.
				_threadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Success means the operation finished without a throwable.
						onSignInDone(operation.getThrowable() == null);
					}
				});
			}
		});
		_operationManager.startOperation(signIn);
	}

	private void onSignInDone(boolean succeeded) {
		if (succeeded) {
			// Dismisses even if the activity has already saved its state, where plain dismiss
			// would throw.
			dismissAllowingStateLoss();
		} else {
			_messageView.setVisibility(View.VISIBLE);
			// Re-enabled so the user can correct the input and retry.
			_signInButton.setEnabled(true);
		}
	}
}
