/*
 * Runs the sign-up form and hands the collected data to a RegisterPresenter, which answers through
 * the RegisterView callbacks. Three routes share the form: plain email sign-up, sign-up prefilled
 * from a Facebook user JSON passed as the "data" extra, and phone sign-up when a "token" extra is
 * present, which hides the email and phone fields. The register button checks the fields and the
 * terms box, builds the Register object and calls register or phoneRegister. Field errors from the
 * server (HTTP 422) are mapped back onto the inputs. A separate check button asks the presenter
 * whether the username is available.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.AccessToken;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Login;
import com.daltevel.mmcarsdb.models.Register;
import com.daltevel.mmcarsdb.models.ReturnObject;
import com.daltevel.mmcarsdb.models.UserName;
import com.daltevel.mmcarsdb.mvp.presenters.BasePresenter;
import com.daltevel.mmcarsdb.mvp.presenters.RegisterPresenter;
import com.daltevel.mmcarsdb.mvp.views.RegisterView;
import com.daltevel.mmcarsdb.util.FbUtils;
import com.daltevel.mmcarsdb.util.LoginUtils;
import com.daltevel.mmcarsdb.util.Utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends MMCDBBaseActivity implements RegisterView {

	@BindView(R.id.email)
	AppCompatEditText email;
	@BindView(R.id.username)
	AppCompatEditText userName;
	@BindView(R.id.password)
	EditText          password;
	@BindView(R.id.confirmPassword)
	AppCompatEditText confirmPassword;
	@BindView(R.id.registerButton)
	Button            registerButton;
	@BindView(R.id.rootLayout)
	LinearLayout      rootLayout;
	@BindView(R.id.logoImage)
	ImageView         logo;
	@BindView(R.id.termsAndConditionsCheck)
	CheckBox          termsAndConditionsCheck;
	@BindView(R.id.termsAndConditionsText)
	TextView          termsAndConditionsText;
	@BindView(R.id.fullName)
	AppCompatEditText fullName;
	@BindView(R.id.sellerTypeSpinner)
	Spinner           sellerTypeSpinner;
	@BindView(R.id.phoneNumber)
	EditText          phoneNumber;
	@BindView(R.id.tv_username_input)
	TextInputLayout   tvUserNameInput;
	@BindView(R.id.btn_check_name)
	AppCompatButton   btnCheckName;

	ProgressDialog loginProgressDialog;
	ProgressDialog progressDialog;
	Register       register;
	UserName       userNameData;
	/**
	 * Indexed by spinner position, so the order must match the spinner's entries. type stays null
	 * until onItemSelected fires.
	 */
	String[]       seller             = {"private_seller", "dealer", "showroom", "buyer"};
	String         type               = null;
	/**
	 * Empty means no phone token. checkUserInfo, prepareUserObject and showError all branch on
	 * whether it is empty.
	 */
	String         token              = "";
	/**
	 * Set only on the Facebook route. register() uses it to choose between showing a success
	 * message and logging in straight away.
	 */
	private JSONObject mFBUserObj;

	Context         mContext;
	RegisterPresenter registerPresenter;

	private void getIntentData() {
		if (getIntent().getStringExtra("data") != null) {
			Register.UserObj  userObj;
			try {
				// If the extra is not valid JSON, mFBUserObj stays null and the fields stay
				// editable, so the form behaves as plain email sign-up.
				mFBUserObj = new JSONObject(getIntent().getStringExtra("data"));
				userObj = Register.getFbUserObj(mFBUserObj);
				setDataToViews(userObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void getIntentToken() {
		if (getIntent().getStringExtra("token") != null) {
			token = getIntent().getStringExtra("token");
			// The phone route collects neither email nor phone number here, which is why
			// hasAnyEmptyTextFieldsForAK skips those two fields.
			email.setVisibility(View.GONE);
			phoneNumber.setVisibility(View.GONE);
		} else {
			token = "";
		}
	}

	private boolean hasAnyEmptyTextFields() {
		return userName.getText().toString().isEmpty() || fullName.getText().toString().isEmpty()
                || password.getText().toString().isEmpty() || confirmPassword.getText().toString().isEmpty()
                || email.getText().toString().isEmpty() || phoneNumber.getText().toString().isEmpty();
	}

	private boolean hasAnyEmptyTextFieldsForAK() {
		return userName.getText().toString().isEmpty() || fullName.getText().toString().isEmpty()
                || password.getText().toString().isEmpty() || confirmPassword.getText().toString().isEmpty();
	}

	private void prepareDataToSend() {
		userNameData = new UserName();
		// The availability request carries only the username, read at click time.
		UserName.User user = new UserName().new User();
		user.username = userName.getText().toString();
		userNameData.user = user;
	}

	private void prepareUserObject() {
		Register.UserObj userObj = register.new UserObj();
		userObj.email = email.getText().toString();
		userObj.contact_number = phoneNumber.getText().toString();
		userObj.password = password.getText().toString();
		userObj.password_confirmation = confirmPassword.getText().toString();
		userObj.name = fullName.getText().toString();
		userObj.username = userName.getText().toString();
		userObj.seller_type = type;
		// Sent as the string "true". checkUserInfo reaches this method only after the checkbox is
		// ticked.
		userObj.tos_agreement = "true";
		if (AccessToken.getCurrentAccessToken() != null) {
			userObj.provider = "facebook";
			userObj.token = AccessToken.getCurrentAccessToken().getToken();
		}
		// Applied after the Facebook branch, so when both tokens exist, the phone token and its
		// provider label replace the Facebook ones.
		if (!token.equals("")) {
			userObj.provider = "Twillio";
			userObj.token = token;
		}
		register.user = userObj;
	}

	private void setDataToViews(Register.UserObj user) {
		email.setText(user.email);
		fullName.setText(user.name);
		email.setEnabled(false);
		fullName.setEnabled(false);
	}

	private void setImages() {
		Glide.with(this)
				.asBitmap()
				.load(R.drawable.background)
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
						BitmapDrawable background = new BitmapDrawable(RegisterActivity.this.getResources(), resource);
						rootLayout.setBackground(background);
					}
				});

		Glide
		.with(this)
		.load(R.drawable.login_logo)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.into(logo);
	}

	private void setMessageandStyleToTextview(String message, int style) {
		tvUserNameInput.setError(message);
		tvUserNameInput.setErrorTextAppearance(style);
	}

	private void setTextWatcherToNameTextField() {

		userName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit clears the previous availability message, since that message was about
				// the old text.
				tvUserNameInput.setError(null);
				tvUserNameInput.setErrorEnabled(false);
				// The button is enabled whenever the field holds any text, and disabled when empty.
				if (s.length() > 0) {
					btnCheckName.setEnabled(true);
					ViewCompat.setBackgroundTintList(btnCheckName, getResources().getColorStateList(R.color.mmcdb));
				} else {
					btnCheckName.setEnabled(false);
					ViewCompat.setBackgroundTintList(btnCheckName, getResources().getColorStateList(R.color.check_button_disable));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void setUpListeners() {
		sellerTypeSpinner.setOnItemSelectedListener(sellerTypeListener);
		registerButton.setOnClickListener(registerListener);
		btnCheckName.setOnClickListener(checkNameListener);
	}

	private void setUpProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.label_loading));
	}

	private void showError(HttpException exception) throws IOException {
		// If the error body or its errors map is missing, a NullPointerException is thrown; both
		// callers catch it and show a retry toast.
		ReturnObject rawError = Utils.convertToJava(exception.response()
				.errorBody()
				.string());
		// Each reported field adds one line, such as "- Email <server text> \n", and marks the
		// matching input. Fields absent from the response keep their state.
		String message = "";
		/** Email */
		if (rawError.errors.getEmail() != null) {
			message += String.format("- Email %s \n", rawError.errors.getEmail().getAsString());
			email.setError(rawError.errors.getEmail().getAsString());
			if (AccessToken.getCurrentAccessToken() != null) {
				Toast
				.makeText(getApplicationContext(), "Email " + rawError.errors.getEmail().getAsString(), Toast.LENGTH_LONG)
				.show();
			}
		}
		/** UserName */
		if (rawError.errors.getUsername() != null) {
			message += String.format("- UserName %s \n", rawError.errors.getUsername().getAsString());
			userName.setError(rawError.errors.getUsername().getAsString());
		}
		/** Password */
		if (rawError.errors.getPassword() != null) {
			message += String.format("- Password %s \n", rawError.errors.getPassword().getAsString());
			password.setError(rawError.errors.getPassword().getAsString());
		}
		/** Confirm Password */
		if (rawError.errors.getPassword_confirmation() != null) {
			message += String.format("- Confirm Password %s \n", rawError.errors.getPassword_confirmation().getAsString());
			confirmPassword.setError(rawError.errors.getPassword_confirmation().getAsString());
		}
		if (rawError.errors.getName() != null) {
			message += String.format("- Full name %s \n", rawError.errors.getName().getAsString());
			fullName.setError(rawError.errors.getName().getAsString());
		}
		if (rawError.errors.getContact_number() != null) {
			message += String.format("- Phone number %s \n", rawError.errors.getContact_number().getAsString());
			phoneNumber.setError(rawError.errors.getContact_number().getAsString());
		}
		// Only the phone route shows the collected message in a dialog, whose button closes this
		// activity. The email route relies on the inline errors.
		if (!token.equals("")) {
			showTwillioErrorDialog(message);
		}
	}

	private void showTermsAndConditionsLink() {
		termsAndConditionsText.setText(Html.fromHtml("<u>Terms and Conditions </u>"));
		termsAndConditionsText.setClickable(true);
		termsAndConditionsText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utils.showTOS(RegisterActivity.this);
			}
		});
		Utils.changeTextColor(termsAndConditionsText, this);
	}

	View.OnClickListener checkNameListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prepareDataToSend();
			// When offline, a click shows a toast and sends nothing.
			if (Utils.isOnline(RegisterActivity.this)) {
				registerPresenter.validateUserName(userNameData);
			} else {
				Toast.makeText(RegisterActivity.this,getString(R.string.no_internet_conn) ,Toast.LENGTH_SHORT).show();
			}
		}
	};

	View.OnClickListener registerListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (Utils.isOnline(mContext)) {
				checkUserInfo();
			} else {
				Toast.makeText(mContext, getString(R.string.no_internet_conn) , Toast.LENGTH_SHORT).show();
			}
		}
	};

	AdapterView.OnItemSelectedListener sellerTypeListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			type = seller[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	};

	public void checkUserInfo() {
		// The email route needs all six fields, a valid email and the ticked box, checked in that
		// order, so only the first failure is reported. The phone route skips the email and phone
		// checks.
		if (token.equals("")) {
			if (hasAnyEmptyTextFields()) {
				Toast.makeText(mContext, "Please Enter All Fields", Toast.LENGTH_SHORT).show();
			} else if (Utils.isEmailValid(email.getText().toString())) {
				if (termsAndConditionsCheck.isChecked()) {
					prepareUserObject();
					registration();
				} else {
					Toast.makeText(mContext, "You must agree Terms and Conditions", Toast.LENGTH_SHORT).show();
				}
			} else {
				email.setError("Email is not valid");
			}
		} else {
			if (hasAnyEmptyTextFieldsForAK()) {
				Toast.makeText(mContext, "Please Enter All Fields", Toast.LENGTH_SHORT).show();
			} else {
				if (termsAndConditionsCheck.isChecked()) {
					prepareUserObject();
					phoneNumberRegistration();
				} else {
					Toast.makeText(mContext, "You must agree Terms and Conditions", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Ends any Facebook session, so a later visit's prepareUserObject attaches no Facebook
		// token.
		FbUtils.logOut();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);
		// The presenter is created before any click can reach it. mContext is the application
		// context and is used for the toasts in the click handlers.
		registerPresenter = new RegisterPresenter(this, getApplicationContext());
		registerPresenter.onCreate();
		mContext = getApplicationContext();
		register = new Register();
		// getIntentToken must run before any register click, because checkUserInfo and
		// prepareUserObject branch on token.
		getIntentData();
		getIntentToken();
		setImages();
		setUpProgressDialog();
		showTermsAndConditionsLink();
		setUpListeners();
		setTextWatcherToNameTextField();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BasePresenter presenter = this.registerPresenter;
		if (presenter != null) {
			presenter.onDestroy();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		MMCDBApp.track(this, getString(R.string.activity_user_register));
	}

	public void phoneNumberRegistration() {
		// The login dialog is rebuilt before each phone attempt because phoneRegister passes it to
		// LoginUtils for the login that follows.
		setUpLoginProgressDialog();
		progressDialog.show();
		registerPresenter.phoneRegister(register);
	}

	@Override
	public void phoneRegister(Login.LoginResponse response) {
		progressDialog.dismiss();
		if (response.success) {
			Toast.makeText(this, "Successfully Registered, please login with your password!", Toast.LENGTH_SHORT).show();
			// The phone field is hidden on this route, but it is filled with the server's contact
			// number so LoginUtils can log in with it and the typed password.
			phoneNumber.setText(response.user.contact_number);
			new LoginUtils(phoneNumber, password, loginProgressDialog, true).login(null);
		}
	}

	@Override
	public void phoneRegisterError(HttpException exception) {
		progressDialog.dismiss();
		try {
			// Only 422 responses, which carry field validation errors, are shown. Any other status
			// just closes the progress dialog.
			if (exception.code() == 422) {
				showError(exception);
			}
		} catch (IOException | NullPointerException | IllegalStateException e) {
			Toast.makeText(getApplicationContext(), getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void register(Login.LoginResponse response) {
		progressDialog.dismiss();
		if (response.success) {
			if (mFBUserObj == null) {
				Utils.showSuccess(this, getApplicationContext());
			} else {
				// The Facebook route logs in at once with the same user JSON. The plain email
				// route only shows a success message.
				new LoginUtils(this, progressDialog).login(mFBUserObj);
			}
		}
	}

	@Override
	public void registerError(HttpException exception) {
		progressDialog.dismiss();
		try {
			if (exception.code() == 422) {
				showError(exception);
			}
		} catch (IOException | NullPointerException | IllegalStateException e) {
			Toast.makeText(getApplicationContext(), getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	public void registration() {
		progressDialog.show();
		registerPresenter.register(register);
	}

	public void setUpLoginProgressDialog() {
		loginProgressDialog = new ProgressDialog(this);
		loginProgressDialog.setMessage(getString(R.string.label_loggin_in));
		loginProgressDialog.setCanceledOnTouchOutside(false);
	}

	public void showTwillioErrorDialog(String message) {
		new AlertDialog.Builder(this).setMessage(message)
		.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		})
		.show();
	}

	/**
	 * Validate the User Name Request
	 *
	 * */
	@Override
	public void validateUserName(JsonElement responseText) {
		tvUserNameInput.setErrorEnabled(true);
		JsonObject jsonObject = responseText.getAsJsonObject();
		// success is true when the server reports success false, meaning the name was rejected. In
		// that case the first entry of the "messages" array, prefixed with "username ", is shown
		// in error style. Otherwise "messages" is read as a single string and shown in hint style.
		boolean success = jsonObject.get("success").getAsBoolean() != true;
		if (success) {
			setMessageandStyleToTextview(String.format("%s %s","username",jsonObject.get("messages").getAsJsonArray().get(0).getAsString()),R.style.MyErrorText);

		}else {
			setMessageandStyleToTextview(jsonObject.get("messages").getAsString(),R.style.MyHintText);
		}
		// Any reply disables the check button, and the text watcher enables it again on the next
		// non-empty edit.
		btnCheckName.setEnabled(false);
		ViewCompat.setBackgroundTintList(btnCheckName, getResources().getColorStateList(R.color.check_button_disable));
	}

	@Override
	public void validateUserNameError(String error) {
		// The error text is dropped; only a generic toast is shown.
		Toast.makeText(this, "Fail...",Toast.LENGTH_SHORT).show();
	}
}
