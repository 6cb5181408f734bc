/*
 * Runs a Facebook SDK login from an Activity and passes the user's profile, token and
 * business-scoped ids to a LoginCompleteListener. The constructor registers a callback with the
 * shared LoginManager, and login starts the flow. The host Activity must forward onActivityResult
 * so the CallbackManager can deliver the result. On success a /me request fetches the id, email,
 * name and gender, and then callBusinessMapping queries /me/ids_for_business before calling the
 * listener.
 */
package net.sytador.qsm.util.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FacebookLogin {

	/**
	 * May be null; the login then finishes without notifying anyone.
	 */
	private LoginCompleteListener mListener;

	private CallbackManager _callbackManager;
	private Activity mActivity;

	public FacebookLogin(Activity context, LoginCompleteListener listener) {
		mListener = listener;
		mActivity = context;
		initFacebookSetting();
	}

	private void initFacebookSetting() {
		// Each instance gets its own CallbackManager but registers it on the process-wide
		// LoginManager.
		_callbackManager = CallbackManager.Factory.create();

		LoginManager.getInstance().registerCallback(_callbackManager, new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
									@Override
									public void onCompleted(JSONObject object, GraphResponse response) {
										try {
											// A field missing from the response becomes an empty
											// string instead of throwing.
											String userId = object.has("id") ? object.getString("id") : "";
											String userEmail = object.has("email") ? object.getString("email") : "";
											String userName = object.has("name") ? object.getString("name") : "";
											String userGender = object.has("gender") ? object.getString("gender") : "";
											// The token comes from the current AccessToken, not
											// from loginResult. If no current token is set, this
											// throws, the catch below logs out and the listener is
											// never called.
											String userToken = AccessToken.getCurrentAccessToken().getToken();

											callBusinessMapping(userId, userEmail, userName, userGender, userToken);
										} catch (Exception e) {
											// The Graph response text is attached as a custom key
											// before the exception is recorded, so the crash
											// report shows what came back. A null object from a
											// failed request also ends up here, because object.has
											// throws on it.
											FirebaseCrashlytics.getInstance().setCustomKey("FacebookLogin_GraphResponse", response.toString());
											LoginManager.getInstance().logOut();
											FirebaseCrashlytics.getInstance().recordException(e);
										}
									}
								});
						Bundle parameters = new Bundle();
						parameters.putString("fields", "id,email,name,gender");
						request.setParameters(parameters);
						request.executeAsync();
					}

					@Override
					public void onCancel() {
						LoginManager.getInstance().logOut();
					}

					@Override
					public void onError(FacebookException error) {
						error.printStackTrace();
						LoginManager.getInstance().logOut();
						// Logs out and, unless already web-only, retries through the web dialog. The WEB_ONLY behavior stays
						// set on the shared LoginManager for all later logins.
						if (LoginManager.getInstance().getLoginBehavior() != LoginBehavior.WEB_ONLY) {
							LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
							login();
						}
					}
				});
	}

	public void callBusinessMapping(final String userId, final String userEmail, final String userName, final String userGender, final String token) {
		new GraphRequest(AccessToken.getCurrentAccessToken(),
				"/me/ids_for_business",
				null, HttpMethod.GET,
				new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						// With no response or no JSON body (a failed request), the login completes
						// with no business ids.
						String businessIds = "";
						if (response != null && response.getJSONObject() != null) {
							Gson gson = new Gson();
							FacebookBusinessData data = gson.fromJson(response.getJSONObject().toString(), FacebookBusinessData.class);
							if (data != null && data.getAppList() != null) {
								for (FacebookBusinessData.App app : data.getAppList()) {
									// Keeps a non-empty id only if it is new and differs from the
									// user's own id. Adding a leading comma makes the test match
									// whole ids only: with businessIds "111,", id 111 is found in
									// ",111," and skipped, while id 11 is not found and gets
									// added. The result ends with a comma, as in "111,11,".
									if (!TextUtils.isEmpty(app.getId()) && !("," + businessIds).contains("," + app.getId() + ",") && !app.getId().equals(userId)) {
										businessIds += app.getId() + ",";
									}
								}
							}
						}

						if (mListener != null) {
							mListener.onLoginComplete(userId, userEmail, userName, userGender, businessIds, token);
						}
					}
				}
		).executeAsync();

	}

	public void logout() {
		LoginManager.getInstance().logOut();
	}

	public void login() {
		// Asks only for the public profile and email read permissions; gender is still requested
		// as a field on /me.
		List<String> permissionNeeds = Arrays.asList("public_profile", "email");
		LoginManager.getInstance().logInWithReadPermissions(mActivity, permissionNeeds);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Must be called from the host Activity's onActivityResult, or the registered callback
		// never fires.
		_callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
