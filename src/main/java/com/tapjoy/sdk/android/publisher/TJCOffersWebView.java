/*
 * Shows an offers web page under a header with the configured price, the user's coin total and a
 * buy button. It registers itself with h as ag, p and y listeners. Those callbacks only set flags
 * and text fields and post uiUpdater to uiHandler, so the views change on the thread that built
 * the activity. updateUi reads each flag once and then clears it. A successful spend re-enables
 * the button, marks the purchase, starts a report thread, broadcasts a success intent and
 * finishes. A points-earned event starts a report as well.
 */
package com.tapjoy.sdk.android.publisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.CryptoUtil;
import com.evrotia.goscreenlock.theme.timeline.getjar.GetJarConfig;
import com.evrotia.goscreenlock.theme.timeline.getjar.NetworkUtil;
import com.evrotia.goscreenlock.theme.timeline.getjar.OfferController;
import com.evrotia.goscreenlock.theme.timeline.getjar.R;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The Tapjoy Offers WebView.
 */
public class TJCOffersWebView extends Activity implements View.OnClickListener,
		ag, p, y, z {
	/**
	 * The WebView displayed in this Activity.
	 */
	private WebView webView = null;
	/**
	 * Set in onCreate from the extras, with single spaces escaped. It is loaded there and loaded
	 * again on every resume, and stays null when the intent has no extras.
	 */
	private String url = null;
	Dialog dialog = null;

	private String clientPackage = "";
	private String urlParams = "";
	private String userId = "";

	/** True when opened with a display ad URL. */
	boolean displayAdUrl = false;

	/**
	 * False until the first onResume ends, so j.a().b() is only called on later resumes, not on
	 * the one that follows onCreate.
	 */
	private boolean resumedOnce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each cast picks which overload of h.a receives this activity; z is implemented but not
		// registered here.
		h.a();
		h.a((ag) this);
		h.a();
		h.a((p) this);
		h.a();
		h.a((y) this);

		offerManager = new OfferController(this);
		// Get extra data, if any exists.
		Bundle extras = this.getIntent().getExtras();

		if (extras != null) {
			// A DISPLAY_AD_URL extra takes precedence, and URL_PARAMS and USER_ID are then not
			// read.
			if (extras.getString("DISPLAY_AD_URL") != null) {
				displayAdUrl = true;
				url = extras.getString("DISPLAY_AD_URL");
			} else {
				displayAdUrl = false;
				urlParams = extras.getString("URL_PARAMS");
				userId = extras.getString("USER_ID");
				// Example: URL_PARAMS "a=1" and USER_ID "u7" give "a=1&publisher_user_id=u7".
				urlParams += "&publisher_user_id=" + userId;

				if (j.k()) {
					String networkType = j.g();
					// Asks for all videos on a "wifi" network or when j.j() is false; otherwise
					// only the IDs from j.f() are requested.
					if (networkType.equals("wifi") || !j.j()) {
						urlParams += "&all_videos=true";
					} else {
						urlParams += "&video_offer_ids=" + j.f();
					}
					x.a("Offers", "getVideoIDs: ["
							+ j.f() + "]");
				}

				x.a("Offers", "urlParams: [" + urlParams + "]");
				url = "https://ws.tapjoyads.com/get_offers/webpage?"
						+ urlParams;
			}
		} else {
			// No data specified.
			x.b("Offers",
					"Tapjoy offers meta data initialization fail.");
		}

		// Only spaces are escaped: "a b" becomes "a%20b".
		if (url != null)
			url = url.replaceAll(" ", "%20"); // escape spaces in the URL
		clientPackage = j.h();
		x.a("Offers", "clientPackage: [" + clientPackage + "]");

		super.onCreate(savedInstanceState);

		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		// Create the web view with support for progress indicator. Run in
		// normal mode.
		webView = new WebView(this);
		webView.setWebViewClient(new OffersWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		// Show the progress indicator.
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleLarge);
		progressBar.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		fl.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(fl);
		View tapJoyView = View.inflate(this, R.layout.tapjoy,
				null);
		coinsTextView = (TextView) tapJoyView.findViewById(R.id.coinsnum);
		coinsTextView.setText(String.valueOf(GetJarConfig.price));
		userCoinsView = (TextView) tapJoyView.findViewById(R.id.usercoin);
		buyButton = (Button) tapJoyView.findViewById(R.id.buytheme);
		buyButton.setOnClickListener(this);
		View errorView = View.inflate(this,
				R.layout.tapjoy_error, null);
		// Offline, only the error view is attached; the web view is still built and loadUrl still
		// runs, but it is not shown.
		if (NetworkUtil.isNetworkAvailable(this)) {
			ll.addView(tapJoyView, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.addView(progressBar);
		} else {
			ll.addView(errorView, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		}
		setContentView(ll);
		// Navigate to the given URL.
		webView.loadUrl(url);
		x.a("Offers", "Opening URL = [" + url + "]");

	}

	@Override
	protected void onResume() {
		h.a();
		h.a((y) this);
		// Portrait is forced again on every resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
		// The page reloads on every resume, including the first one right after onCreate's
		// loadUrl.
		if (url != null) {
			if (webView != null) {
				webView.loadUrl(url);
			}
		}
		if (resumedOnce) {
			if (j.a() != null) {
				x.a("Offers", "call connect");
				j.a().b();
			}
		}
		resumedOnce = true;
	}

	@Override
	protected void onDestroy() {
		// The web view is torn down after the superclass has run, and only if onCreate created it.
		super.onDestroy();

		if (webView != null) {
			webView.clearCache(true);
			webView.destroyDrawingCache();
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Detect if the user pressed the hardware back button.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}

	OfferController offerManager;
	ProgressBar progressBar;
	private TextView coinsTextView;
	TextView userCoinsView;
	Button buyButton;

	/**
	 * Stores the reported total and posts an update; uiUpdater then runs on uiHandler's thread
	 * whatever thread calls this.
	 */
	@Override
	public final void a(String currencyName, int pointTotal) {
		Log.i("EASY_APP", "currencyName: " + currencyName);
		Log.i("EASY_APP", "pointTotal: " + pointTotal);
		this.currencyName = currencyName;
		this.pointTotal = pointTotal;
		needsUiUpdate = true;

		if (pointsEarned) {
			pointsText = "" + pointTotal;
		} else {
			pointsText = "" + pointTotal;
		}
		uiHandler.post(uiUpdater);
	}

	/**
	 * Sets needsUiUpdate, so the coins view is rewritten with the last pointsText.
	 */
	@Override
	public final void a(String error) {
		Log.i("EASY_APP", "getTapPoints error: " + error);
		needsUiUpdate = true;
		statusMessage = "Unable to retrieve tap points from server.";
		uiHandler.post(uiUpdater);
	}

	String currencyName;
	int pointTotal;
	String pendingMessage = "";
	String statusMessage = "";
	String pointsText = "";
	/**
	 * Set by every callback that posts uiUpdater and cleared by updateUi once the coins text has
	 * been written.
	 */
	boolean needsUiUpdate = false;
	boolean pointsEarned = false;
	boolean purchaseSucceeded = false;
	boolean insufficientCoins = false;
	View placeholderView;
	LinearLayout contentLayout;
	final String logTag = "Offers";
	boolean showPlaceholder = false;
	final Handler uiHandler = new Handler();
	final Runnable uiUpdater = new UiRefreshRunnable(this);

	/**
	 * A successful spend sets purchaseSucceeded, which makes updateUi complete the purchase.
	 */
	@Override
	public final void b(String currencyName, int points) {
		Log.i("EASY_APP", "currencyName: " + currencyName);
		Log.i("EASY_APP", "pointTotal: " + points);
		purchaseSucceeded = true;
		needsUiUpdate = true;
		pointsText = "" + points;
		uiHandler.post(uiUpdater);
	}

	/**
	 * A failed spend sets insufficientCoins, which makes updateUi show a dialog and re-enable the
	 * buy button.
	 */
	@Override
	public final void b(String error) {
		Log.i("EASY_APP", "spendTapPoints error: " + error);
		insufficientCoins = true;
		needsUiUpdate = true;
		statusMessage = "Spend Tap Points: " + error;
		uiHandler.post(uiUpdater);
	}

	/**
	 * pointsEarned makes updateUi send a report with (0, 1, 1, price).
	 */
	@Override
	public final void a(int points) {
		pointsEarned = true;
		needsUiUpdate = true;
		statusMessage = "You've just earned " + points + " Tap Points!";
		uiHandler.post(uiUpdater);
	}

	@Override
	public final void a() {
		Log.i("EASY_APP", "VIDEO READY");
		needsUiUpdate = true;
		statusMessage = "VIDEO READY!";
		uiHandler.post(uiUpdater);
	}

	@Override
	public final void b(int errorId) {
		Log.i("EASY_APP", "VIDEO ERROR: " + errorId);
		// Only codes 1 to 3 change statusMessage; any other code keeps the previous text.
		switch (errorId) {
		case 1:
			statusMessage = "VIDEO ERROR: No SD card or external media storage mounted on device";
			break;
		case 2:
			statusMessage = "VIDEO ERROR: Network error on init videos";
			break;
		case 3:
			statusMessage = "VIDEO ERROR: Error playing video";
			break;
		default:
			break;
		}
		needsUiUpdate = true;
		uiHandler.post(uiUpdater);
	}

	@Override
	public final void b() {
		Log.i("EASY_APP", "VIDEO COMPLETE");
	}

	private static void showErrorDialog(Context context, int stringId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.app_name);
		builder.setMessage(stringId);
		builder.setPositiveButton("OK", null);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * A new thread is started for each call, so callers such as updateUi on the UI thread do not
	 * wait for the network.
	 */
	final void sendPurchaseRequest(int uid, int mid, int exchangeRate,
			int price) {
		new Thread(new PriceReportRunnable(this, uid, mid, exchangeRate, price))
				.start();
	}

	// Fields are separated by "||"; unused fields are sent as -1.
	static String buildPriceReport(TJCOffersWebView view, int column3,
			int column4, int column5, int column6, int column7, int column11) {
		StringBuffer buffer = new StringBuffer();
		getLocaleCode(view);
		// The parameter numbers are zero-based field positions. Example: productId P, SIM "us",
		// package "pkg" and columns 1, 0, 0, 5, 2, 9 give
		// "P||us||pkg||1||0||0||5||2||-1||-1||-1||9||-1||-1||", 14 fields with a trailing
		// separator.
		buffer.append(GetJarConfig.productId).append("||")
				.append(getSimCountry(view)).append("||")
				.append(view.getPackageName()).append("||").append(column3)
				.append("||").append(column4).append("||").append(column5)
				.append("||").append(column6).append("||").append(column7)
				.append("||-1||-1||-1||").append(column11)
				.append("||-1||-1||");
		Log.i("dev", buffer.toString());
		return buffer.toString();
	}

	/**
	 * Each flag is handled and then reset, so an event acts once even if uiUpdater is posted
	 * several times.
	 */
	static void updateUi(TJCOffersWebView view) {
		if (view.showPlaceholder) {
			view.contentLayout.removeAllViews();
			view.contentLayout.addView(view.placeholderView);
			view.showPlaceholder = false;
		}
		if (view.userCoinsView != null && view.needsUiUpdate) {
			// The total is padded with one space on each side.
			view.userCoinsView.setText(" " + view.pointsText + " ");
			view.needsUiUpdate = false;
		}
		// finish() does not end this method, so the checks after this block still run in the same
		// pass.
		if (view.purchaseSucceeded) {
			view.buyButton.setEnabled(true);
			view.offerManager.markPurchased();
			view.sendPurchaseRequest(1, 0, 0, GetJarConfig.price);
			Intent intent = new Intent(
					"com.evrotia.goscreenlock.action.getJarResponse");
			intent.putExtra("state", "success");
			view.sendBroadcast(intent);
			view.finish();
			view.purchaseSucceeded = false;
		}
		if (view.insufficientCoins) {
			showErrorDialog(view, R.string.tapjoy_no_enough_coins);
			view.buyButton.setEnabled(true);
			view.insufficientCoins = false;
		}
		if (view.pointsEarned) {
			view.sendPurchaseRequest(0, 1, 1, GetJarConfig.price);
			view.pointsEarned = false;
		}
	}

	/**
	 * Any failure is only printed and the caller gets no result. The response body is not used; it
	 * is closed and the client shut down.
	 */
	static void postPriceReport(String report) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			StringEntity entity = new StringEntity(report, "UTF-8");
			HttpPost post = new HttpPost(
					"http://store.example/webcontent/function/GetjarPrice.jsp");
			post.setEntity(entity);
			HttpEntity responseEntity = client.execute(post)
					.getEntity();
			if (responseEntity != null) {
				responseEntity.getContent().close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether the post succeeded or threw, so the client's connections are always
			// released.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Returns the SIM country ISO, or, when that is null, empty or the lookup throws, the default
	 * locale's country in lower case. Example: no SIM and locale en_US give "us".
	 */
	private static String getSimCountry(Context context) {
		String contryCode = null;
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (manager != null)
				contryCode = manager.getSimCountryIso();
		} catch (Throwable e) {
		}

		if (contryCode == null || contryCode.equals("")) {
			Locale locale = Locale.getDefault();
			contryCode = locale.getCountry().toLowerCase();
		}

		if (contryCode == null) {
			contryCode = "error";
		}

		return contryCode;
	}

	/**
	 * Builds "language_country" from the default locale's language and the SIM country, for
	 * example "en_gb". Without a SIM country it falls back to the default locale's own country,
	 * for example "fr_fr".
	 */
	private static String getLocaleCode(Context context) {
		String locale = null;
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (manager != null) {
				locale = manager.getSimCountryIso();
				if (locale != null && !locale.equals("")) {
					locale = String.format("%s_%s", Locale.getDefault()
							.getLanguage().toLowerCase(), locale.toLowerCase());
				}
			}
		} catch (Throwable e) {
		}
		if (locale == null || locale.equals("")) {
			locale = String.format("%s_%s", Locale.getDefault().getLanguage()
					.toLowerCase(), Locale.getDefault().getCountry()
					.toLowerCase());
		}
		Log.d("dev", "language :" + locale);
		if (locale == null) {
			locale = "error";
		}

		return locale;
	}

	/**
	 * Decrypts the value with CryptoUtil and the fixed key, then turns the text into UTF-8 bytes
	 * and back into a String.
	 */
	static String decodeValue(String value) {
		byte[] mybyte = null;
		if (value != null) {
			try {
				String keyInfo = "YOUR_DECRYPT_KEY";
				String jiNaCL = CryptoUtil.decrypt(value, keyInfo);
				mybyte = jiNaCL.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		String myres = null;
		try {
			myres = new String(mybyte, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return myres;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buytheme:
			// The spend request for GetJarConfig.price goes through h only when a network is
			// available; offline, a dialog is shown and the button stays enabled.
			if (NetworkUtil.isNetworkAvailable(this)) {
				h.a();
				// 调用积分消费接口
				h.a(GetJarConfig.price, this);
				// Disabled to block repeated taps until updateUi re-enables it after either spend
				// callback.
				buyButton.setEnabled(false);
			} else {
				showErrorDialog(this, R.string.tapjoy_no_net);
			}
			break;

		default:
			break;
		}
	}
}
