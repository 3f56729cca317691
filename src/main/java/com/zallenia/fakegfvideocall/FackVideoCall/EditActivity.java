/*
 * Lets the user edit a saved caller's name, number, photo and video, writes the result to that
 * caller's database row and opens Seconds_Activity with the saved values. onCreate reads the
 * current values from the launching intent, shows them and wires the buttons. The photo and video
 * pickers run through startActivityForResult and return to onActivityResult, which puts a new
 * photo's bytes into bytes and a copied video into mediaFile. The done button picks a save branch
 * from mediaFile and bitProfileBytes and records it in flag, which the interstitial callbacks read
 * to rebuild the same extras. Banner and interstitial loaders fall back from Facebook to AdMob,
 * and for the banner on to StartApp.
 */
package com.zallenia.fakegfvideocall.FackVideoCall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class EditActivity extends Activity {
	ImageView back;
	RelativeLayout done;
	Button editVideo;
	ImageView picImageView;
	EditText nameEdit;
	EditText numberEdit;
	Bitmap bitprofile, bitprofile1;
	/**
	 * Encoded photo of the caller, first taken from the intent's "path" extra and then replaced by
	 * a newly picked photo; the first and third save branches store and forward it.
	 */
	byte[] bytes;
	Bitmap photo;
	DatabaseHandler dbHelp;
	String Name, Number;
	SQLiteDatabase database;
	private MediaController mediaControls;
	VideoView myVideoView;
	final int PIC_CROP = 11;
	/**
	 * Alternative photo bytes; when non-null the second save branch stores and forwards them
	 * instead of bytes.
	 */
	byte[] bitProfileBytes = null;
	boolean deleted = false;
	/**
	 * Request code for the photo picker; the video picker uses the literal 7, so onActivityResult
	 * can tell the two results apart.
	 */
	private static final int RE_GALLERY = 77;
	private boolean isBtn1 = true;
	private Bitmap bitmap;
	private Uri uri;
	/**
	 * Copy of a newly picked video; it stays null until a copy succeeds, and whether it is null
	 * chooses the save branch.
	 */
	File mediaFile = null;
	SweetAlertDialog pDialog;
	File source;
	/**
	 * List position of the caller being edited; saved rows are addressed by pos + 1.
	 */
	int pos;
	/**
	 * Static so that the static displayInterstitial can reach the AdMob ad built in
	 * displayAdMobInAd.
	 */
	private static InterstitialAd interstitial;
	com.facebook.ads.InterstitialAd interstitialAd;
	String videoPath;
	private ProgressDialog progressDialog;
	/**
	 * Names the save branch last taken ("First", "Second" or "Third"); it stays empty until done
	 * passes validation.
	 */
	String flag = "";
	private int position = 0;
	private com.facebook.ads.InterstitialAd interstitialAdFB;
	AdView adView;
	com.google.android.gms.ads.AdView adViewAM;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, CommonUtilities.Startups, true);
		setContentView(R.layout.edit_activity);
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
		new AddOptimization(EditActivity.this);
		AddOptimization.loadADAudiounce();

		// Runs after setContentView because BannerAdd looks up the banner container by id.
		BannerAdd();

		// The writable handle is opened once here, and the helper is closed in onDestroy.
		dbHelp = new DatabaseHandler(this);
		database = dbHelp.getWritableDatabase();

		Name = getIntent().getStringExtra("name");
		Number = getIntent().getStringExtra("number");
		videoPath = getIntent().getStringExtra("videoPath");
		bytes = getIntent().getByteArrayExtra("path");
		// pos falls back to 0 when the launching intent has no "position" extra.
		pos = getIntent().getIntExtra("position", 0);

		nameEdit = findViewById(R.id.editNameEdit);
		numberEdit = findViewById(R.id.editNumberEdit);
		picImageView = findViewById(R.id.editImage);
		done = findViewById(R.id.done);
		back = findViewById(R.id.back);
		editVideo = findViewById(R.id.editVideo);

		// The stored photo is scaled to 500 by 500 before cropping, so the oval cut by
		// getCircleBitmap is a true circle; a missing "path" extra makes getImage throw, and
		// undecodable bytes give a null bitmap that createScaledBitmap cannot scale.
		bitprofile1 = getImage(bytes);
		picImageView.setImageBitmap(getCircleBitmap(Bitmap.createScaledBitmap(
				bitprofile1, 500, 500, true)));

		nameEdit.setText(Name);
		numberEdit.setText(Number);

		mediaControls = new MediaController(EditActivity.this);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		editVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Offers a chooser for any video type; the result comes back with request code 7.
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(
						Intent.createChooser(intent, "Select Video"), 7);
			}
		});

		picImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				openGallery();
			}
		});

		// Validates name and then number, then saves through one of the branches chosen by which
		// of mediaFile and bitProfileBytes is set; each branch updates row pos + 1 and opens
		// Seconds_Activity with the saved values.
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String name = nameEdit.getText().toString();
				String number = numberEdit.getText().toString();
				if (name.equalsIgnoreCase("")) {
					Toast.makeText(EditActivity.this, "Please Add Name!",
							Toast.LENGTH_SHORT).show();
				} else if (number.equalsIgnoreCase("")) {
					Toast.makeText(EditActivity.this, "Please Add Number!",
							Toast.LENGTH_SHORT).show();
				} else if (mediaFile == null & bitProfileBytes == null) {
					// No new video, so the row keeps videoPath and takes bytes, which already
					// holds a newly picked photo if one was chosen. Example: pos 2 updates the row
					// with key 3.
					dbHelp.updateByPrimaryKey(pos + 1, name, number,
							bytes, videoPath);
					flag = "First";
					Intent i = new Intent(EditActivity.this,
							Seconds_Activity.class);
					i.putExtra("name", name);
					i.putExtra("number", number);
					i.putExtra("path", bytes);
					i.putExtra("position", pos);
					i.putExtra("videoPath", videoPath);
					startActivity(i);
				} else if (mediaFile == null & bitProfileBytes != null) {
					dbHelp.updateByPrimaryKey(pos + 1, name, number,
							bitProfileBytes, videoPath);
					flag = "Second";
					Intent i = new Intent(EditActivity.this,
							Seconds_Activity.class);
					i.putExtra("name", name);
					i.putExtra("number", number);
					i.putExtra("path", bitProfileBytes);
					i.putExtra("position", pos);
					i.putExtra("videoPath", videoPath);
					startActivity(i);
				} else if (mediaFile != null & bitProfileBytes == null) {
					// The copy's path replaces the stored one, and the old file at videoPath is
					// deleted only after the row points at the copy; the result of the delete is
					// kept in deleted.
					dbHelp.updateByPrimaryKey(pos + 1, name, number,
							bytes, mediaFile.toString());
					deleted = new File(videoPath).delete();
					flag = "Third";
					Intent i = new Intent(EditActivity.this,
							Seconds_Activity.class);
					i.putExtra("name", name);
					i.putExtra("number", number);
					i.putExtra("path", bytes);
					i.putExtra("position", pos);
					i.putExtra("videoPath", mediaFile.toString());
					startActivity(i);
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Closes the database helper, then destroys whichever banner views were created, since
		// either may still be null.
		dbHelp.close();
		if (adView != null) {
			adView.destroy();
		}
		if (adViewAM != null) {
			adViewAM.destroy();
		}
		super.onDestroy();
	}

	private void openGallery() {

		// Picks from external images; the chosen image returns with request code RE_GALLERY.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		startActivityForResult(intent, RE_GALLERY);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Photo result: the full image is loaded, a scaled copy is encoded into bytes, and the
		// full image is cropped for display.
		if (requestCode == RE_GALLERY) {
			if (isBtn1 && resultCode == Activity.RESULT_OK) {
				uri = data.getData();
				try {
					bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), uri);
					// at most 500 pixels a side, so that the photo fits the intent and the database row
					float scale = Math.min(1f, 500f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
					// Example: a 2000 by 1000 photo gives scale min(1, 500/2000) = 0.25 and is
					// stored as 500 by 250; a 300 by 200 photo gives scale 1 and keeps its size.
					bytes = getBytes(Bitmap.createScaledBitmap(bitmap,
							Math.round(bitmap.getWidth() * scale),
							Math.round(bitmap.getHeight() * scale), true));
					// Must come after getBytes, because getCircleBitmap recycles the bitmap it is
					// given; a photo that is not square is cut to an oval rather than a circle.
					picImageView.setImageBitmap(getCircleBitmap(bitmap));
					picImageView.getDrawingCache(true);
				} catch (IOException e) {
					// On a failed load the previous bytes and image stay in place.
					e.printStackTrace();
				}
			}
		}

		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == 7) {

				// A null path, for example when the media store has no file path for the URI,
				// leaves mediaFile and the stored video unchanged.
				String picked = getPath(data.getData());
				if (picked == null) {
					Toast.makeText(EditActivity.this, " Video not updated!",
							Toast.LENGTH_SHORT).show();
					return;
				}
				source = new File(picked);
				// copies the picked video into the app folder; the old one is deleted when the caller is saved
				String fileName = "VID_"
						+ new SimpleDateFormat("yyyyMMdd_HHmmss")
								.format(new Date().getTime()) + ".mp4";
				// The name carries the time to the second, and FileUtils.copyFile creates the
				// folder if it does not exist.
				File copy = new File(
						Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/Fake Video Call/"
								+ File.separator + fileName);

				try {
					FileUtils.copyFile(source, copy);
					// Set only after the copy succeeds, so a failed copy keeps the old video for
					// the save.
					mediaFile = copy;
					Toast.makeText(EditActivity.this, " Video Updated!",
							Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(EditActivity.this, " Video not updated!",
							Toast.LENGTH_SHORT).show();
				}

			}
		}

	}

	public static Bitmap getImage(byte[] image) {
		// Decodes the whole array; BitmapFactory returns null for data it cannot decode, and a
		// null array throws on image.length.
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}

	/**
	 * Draws an opaque oval that fills the bitmap's bounds, then draws the bitmap with SRC_IN so
	 * only pixels inside the oval remain and the corners turn transparent. The input bitmap is
	 * recycled, so callers must not use it afterwards.
	 */
	private Bitmap getCircleBitmap(Bitmap bitmap) {
		final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		// The oval's colour is only a mask; SRC_IN keeps the source pixels wherever the oval left
		// alpha.
		final int color = Color.RED;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawOval(rectF, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		bitmap.recycle();
		return output;
	}

	public byte[] getBytes(Bitmap largeIcon) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 0 has no effect on the output.
		largeIcon.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * Resolves a picked video URI to a file path through the DATA column, or returns null for a
	 * null URI, a null cursor, an empty result or a missing column.
	 */
	@SuppressLint("NewApi")
	private String getPath(Uri uriPath) {
		String path;
		if (uriPath == null)
			return null;

		// look up the file path of the picked video in the media store
		String[] projection = { MediaStore.Video.Media.DATA };
		Cursor cursor;

		// Media-provider document URIs carry a document id of the form type:id, for example
		// video:42 gives 42, which is looked up in the external video table; any other URI is
		// queried directly.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
				&& "com.android.providers.media.documents".equals(uriPath.getAuthority())) {
			String wholeID = DocumentsContract.getDocumentId(uriPath);
			// Split at colon, use second item in the array
			String id = wholeID.split(":")[1];
			// where id is equal to
			String sel = MediaStore.Video.Media._ID + "=?";

			cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
			                                          projection, sel, new String[]{ id }, null);

		} else {
			cursor = getContentResolver().query(uriPath, projection, null,
					null, null);
		}


		// A null cursor throws on getColumnIndex and lands in the catch, which falls through to
		// return null.
		try {
			int column_index = cursor
					.getColumnIndex(MediaStore.Video.Media.DATA);
			path = cursor.moveToFirst() && column_index >= 0 ? cursor
					.getString(column_index) : null;
			cursor.close();

			return path;
		} catch (NullPointerException e) {

		}
		return null;
	}

	public void loadInterstitialAd() {
		// Builds a Facebook interstitial that shows itself as soon as it loads; on error it hands
		// over to displayAdMobInAd.
		interstitialAd = new com.facebook.ads.InterstitialAd(EditActivity.this,
				CommonUtilities.BG_Intertitial_KEY);
		// Set listeners for the Interstitial Ad
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				try {
					// pDialog is assigned only by ProgressDialog, so the dismiss is wrapped to
					// survive it still being null.
					pDialog.dismiss();
				} catch (Exception e) {
					 e.printStackTrace();
				}
				if(flag.equals("First")){

				}else if(flag.equals("Second")){

				}
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// fall back to AdMob when the Facebook ad fails
				{
					Log.e("FB", "Add Error");
					Log.e("FB", "" + adError.getErrorMessage());
					displayAdMobInAd();
				}

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Show the ad
				interstitialAd.show();
				Log.e("FB", "Add Loaded");
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});

		interstitialAd.loadAd();
	}

	public void displayAdMobInAd() {
		try {
			// Builds the AdMob interstitial in the static field, starts loading and then attaches
			// the listener; once it loads, displayInterstitial shows it.
			interstitial = new InterstitialAd(EditActivity.this);
			interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AdRequest adRequestInt = new AdRequest.Builder().addTestDevice(
				CommonUtilities.TestDeviceID).build();
		interstitial.loadAd(adRequestInt);
		interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				try {
					pDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Rebuilds the extras for the branch recorded in flag: "First" forwards bytes and
				// videoPath, "Second" forwards bitProfileBytes, and any other value forwards the
				// copied video path from mediaFile.
				if(flag.equals("First")){
					String name = nameEdit.getText().toString();
					String number = numberEdit.getText().toString();
					Intent i = new Intent(EditActivity.this,
							Seconds_Activity.class);
					i.putExtra("name", name);
					i.putExtra("number", number);
					i.putExtra("path", bytes);
					i.putExtra("position", pos);
					i.putExtra("videoPath", videoPath);
					startActivity(i);
				}else if(flag.equals("Second")){
					String name = nameEdit.getText().toString();
					String number = numberEdit.getText().toString();
					Intent i = new Intent(EditActivity.this,
							Seconds_Activity.class);
					i.putExtra("name", name);
					i.putExtra("number", number);
					i.putExtra("path", bitProfileBytes);
					i.putExtra("position", pos);
					i.putExtra("videoPath", videoPath);
					startActivity(i);
				}else{
					String name = nameEdit.getText().toString();
					String number = numberEdit.getText().toString();
					Intent i = new Intent(EditActivity.this,
							Seconds_Activity.class);
					i.putExtra("name", name);
					i.putExtra("number", number);
					i.putExtra("path", bytes);
					i.putExtra("position", pos);
					i.putExtra("videoPath", mediaFile.toString());
					startActivity(i);
				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

				try {
					pDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A failed load opens Seconds_Activity the same way as closing the ad, so the user
				// still moves on without seeing an ad.
				if(flag.equals("First")){
					String name = nameEdit.getText().toString();
					String number = numberEdit.getText().toString();
					Intent i = new Intent(EditActivity.this,
							Seconds_Activity.class);
					i.putExtra("name", name);
					i.putExtra("number", number);
					i.putExtra("path", bytes);
					i.putExtra("position", pos);
					i.putExtra("videoPath", videoPath);
					startActivity(i);
				}else if(flag.equals("Second")){
					String name = nameEdit.getText().toString();
					String number = numberEdit.getText().toString();
					Intent i = new Intent(EditActivity.this,
							Seconds_Activity.class);
					i.putExtra("name", name);
					i.putExtra("number", number);
					i.putExtra("path", bitProfileBytes);
					i.putExtra("position", pos);
					i.putExtra("videoPath", videoPath);
					startActivity(i);
				}else{
					String name = nameEdit.getText().toString();
					String number = numberEdit.getText().toString();
					Intent i = new Intent(EditActivity.this,
							Seconds_Activity.class);
					i.putExtra("name", name);
					i.putExtra("number", number);
					i.putExtra("path", bytes);
					i.putExtra("position", pos);
					i.putExtra("videoPath", mediaFile.toString());
					startActivity(i);
				}

				Log.e("AM", "Add Error");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				Log.e("AM", "Add Loaded");
				displayInterstitial();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
	}

	public void ProgressDialog() {

		// Shows a progress dialog that cannot be cancelled, kept in pDialog until an interstitial
		// callback dismisses it.
		pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading");
		pDialog.setCancelable(false);
		pDialog.show();

	}

	public static void displayInterstitial() {
		try {
			// Shows the AdMob ad only once it reports loaded; any exception, including one from a
			// null interstitial, is swallowed.
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		} catch (Exception e) {

		}

	}

	private void BannerAdd() {
		// Tries a Facebook banner first; on its error, if the failed placement is the home banner,
		// an AdMob smart banner is loaded, and if that also fails a StartApp banner is added. An
		// exception while setting up is swallowed, so it does not reach onCreate.
		try {

			final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);
			adView = new AdView(this,
					CommonUtilities.BG_BANNER_ON_HOME,
					AdSize.BANNER_HEIGHT_50);
			adView.setAdListener(new com.facebook.ads.AdListener() {

				@Override
				public void onError(Ad ad, AdError adError) {
					// fall back to an AdMob banner, then a StartApp banner
					if (ad.getPlacementId().equals(
							"" + CommonUtilities.BG_BANNER_ON_HOME)) {

						try {
							adViewAM = new com.google.android.gms.ads.AdView(
									EditActivity.this);
							adViewAM.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
							adViewAM.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
							AdRequest adRequest = new AdRequest.Builder()
									.addTestDevice(CommonUtilities.TestDeviceID)
									.build();
							// Start loading the ad.
							adViewAM.loadAd(adRequest);
							adViewAM.setAdListener(new com.google.android.gms.ads.AdListener() {
								@Override
								public void onAdLoaded() {

									super.onAdLoaded();
									try {
										// Clears the container before adding, so only the AdMob
										// banner is shown.
										BannerContainer.removeAllViews();
										BannerContainer.addView(adViewAM);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onAdFailedToLoad(
										int errorCode) {
									super.onAdFailedToLoad(errorCode);

									Banner startAppBanner = new Banner(
											EditActivity.this);
									BannerContainer
											.addView(startAppBanner);
								}
							});

						} catch (Exception ex) {

						}
					}
				}

				@Override
				public void onAdLoaded(Ad ad) {
					// The Facebook banner is added only once it has loaded, so the container stays
					// empty while it loads.
					BannerContainer.addView(adView);
				}

				@Override
				public void onAdClicked(Ad ad) {

				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}
			});

			adView.loadAd();

		} catch (Exception e) {
		}
	}

}
