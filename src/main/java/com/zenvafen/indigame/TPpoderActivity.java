/*
 * Hosts the Cocos2d-x game and gives the JavaScript side static entry points for login, sharing,
 * payments, the in-app rating flow, clipboard, vibration and photo upload. Results go back to the
 * game by evaluating JavaScript strings on the GL thread through runOnGLThread. onCreate must
 * finish as the task root before any entry point is called: it sets the static instance that most
 * static methods dereference, creates the callback manager shared by Facebook login and sharing,
 * and unpacks bundled assets on first launch or after an update. Photo flows pass through static
 * state (isCrop, imageUploadPath, playerid, targetPath) set by the JS entry points, then
 * permission results, then activity results, and end in an asynchronous OssService upload.
 */
package com.zenvafen.indigame;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.service.OssService;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.method.game.GeocodingManager;
import com.method.game.ReverseGeocodingManager;
import com.zenvafen.indigame.googlepay.ChargeGoogle;
import com.zenvafen.indigame.googlepay.ChargePacket;
import com.zenvafen.indigame.googlepay.UnityAD;
import com.zenvafen.indigame.util.AndroidTPpoderBridge;
import com.zenvafen.indigame.util.CustomExceptionHandler;
import com.zenvafen.indigame.util.FileUtils;
import com.zenvafen.indigame.util.PermissionUtils;
import com.zenvafen.indigame.util.PhoneUtils;
import com.zenvafen.indigame.util.PhotoUtils;
import com.zenvafen.indigame.util.SaveImgModule;
import com.zenvafen.indigame.util.TPpoderUtil;
import com.zenvafen.indigame.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.cocos2dx.lib.Cocos2dxReflectionHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TPpoderActivity extends Cocos2dxActivity {

	private static String TAG = "TPpoderActivity";

	private FirebaseAnalytics mFirebaseAnalytics;

	public static LoginManager loginManager;
	/**
	 * Static so the bridge-called static methods can reach it; onActivityResult hands every result
	 * to it first, so Facebook login and share dialogs receive their outcomes whatever the request
	 * code.
	 */
	public static CallbackManager callbackManager;
	/**
	 * Stays null until initGooglePay succeeds; googlePay and ChargeConsume catch the resulting
	 * exception and return without telling the caller.
	 */
	public static ChargeGoogle chargeGoogle;

    /**
     * Set to the camera file path when a capture returns RESULT_OK, and read by FileUploadTask
     * when that task is constructed.
     */
    public static String cropImagePath; //裁剪后图片的路径

	/**
	 * Request code for the Google sign-in intent; onActivityResult routes its result to
	 * handleSignInResult.
	 */
	private static final int RC_SIGN_IN = 9001;

	private static final int RC_GET_TOKEN = 9002;

	public static UnityAD unityad;

	/**
	 * Assigned only in a task-root onCreate; static methods use it without a null check, so they
	 * must not run before that point.
	 */
	public static TPpoderActivity instance;

	private GoogleSignInClient mGoogleSignInClient;

	GeocodingManager geocodingManager;

	ReverseGeocodingManager reverseGeocodingManager;

	/**
	 * No case in onRequestPermissionsResult matches this code, so requestVoice's grant result is
	 * not acted on in this class.
	 */
	private static final int VOICE_PERMISSIONS_REQUEST_CODE = 7;

	/**
	 * The result for this code opens the camera in onRequestPermissionsResult without checking
	 * grantResults.
	 */
	private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 8;

	/**
	 * The result for this code opens the gallery picker only when the first permission was
	 * granted; uploadPictures also uses it.
	 */
	private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 9;

	// 相册请求码
	public static final int REQUEST_CODE_CHOOSE_IMAGE = 1;
	// 剪切请求码
	public static final int REQUEST_CODE_CROP_IMAGE = 2;

	/**
	 * 是否裁剪
	 */
	private static boolean isCrop = true;

	/**
	 * 请求相册
	 */
	public static final int REQUEST_GALLERY = 11;
	/**
	 * 请求相机
	 */
	public static final int REQUEST_CAMERA = 12;
	/**
	 * 请求裁剪
	 */
	public static final int REQUEST_CROP = 13;

	/**
	 * Both start at 0.0 and are not assigned in this class, so getAddress returns "0.0_0.0".
	 */
	private static double Latitude;
	private static double Longitude;

	/**
	 * Created in onCreate; its callback turns every share outcome into a shareCallback code for
	 * the game.
	 */
	public static ShareDialog shareDialog;

	public static final int COPYHD = 110;

	/**
	 * The Message.what value that mHandler turns into a toast.
	 */
	public static final int TS = 1;

	/**
	 * Returned by getFacebookPageURL when the Facebook app is not installed.
	 */
	public static String FACEBOOK_URL = "https://www.facebook.com/ExampleGame";

	//企业页ID 拼接为 fb://page/ + ID
	public static String FACEBOOK_PAGE_ID = "ExampleGame";

	/**
	 * The splash view sits over the GL view until removeSplashImage hides it; the handler is
	 * created in onCreate, so posts run on the main thread.
	 */
	static private ImageView splashImage;
	static private Handler splashUIHandler;

	/**
	 * Asks for microphone and storage access together under code 7.
	 */
	public static void requestVoice() {
        Log.e("requestVoice","123");
		ActivityCompat.requestPermissions(instance, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, VOICE_PERMISSIONS_REQUEST_CODE);
	}

	private final String PERMISSION_CAMERA = "android.permission.CAMERA";
	/**
	 * Passed to PermissionUtils when a result with request code 2 arrives.
	 */
	private final String[] PERMISSIONS = { "android.permission.READ_EXTERNAL_STORAGE","android.permission.ACCESS_FINE_LOCATION","android.permission.READ_CALENDAR" };

    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Fixed crop output file used by the gallery path; each crop overwrites the previous one.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private Uri imageUri;
    /**
     * Written by startCropImage and the gallery path; the REQUEST_CODE_CROP_IMAGE result reads the
     * cropped image back from it.
     */
    private Uri cropImageUri;
    private Uri cropImage;
    private ImageView picture;

    private File mTmpFile = null;
    private File mCropImageFile = null;
	/**
	 * Never assigned in this class, so openCamera always builds a file-backed Uri rather than a
	 * MediaStore entry.
	 */
	private boolean isAndroidQ = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Keeps the display awake while the game runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		splashUIHandler = new Handler();
		splashImage = new ImageView(this);
		splashImage.setImageResource(R.drawable.splash);
		splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// The splash is added before the task-root check, so any instance shows it.
		addContentView(splashImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// 只有任务根 Activity 才做初始化
		if (!isTaskRoot()) {
			return;
		}

		instance=this;

		AndroidTPpoderBridge.c2dx=this;

		//获取全局上下文
		TPpoderUtil.context = this;
		// Uncaught exceptions on any thread now go to CustomExceptionHandler, which is given the
		// app's private files directory.
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getFilesDir().getPath(), null));

		// Local storage must be opened before setItemForJava writes to it on the next line;
		// onStart writes the same key again each time the activity starts.
		Cocos2dxLocalStorage.init("jsb.sqlite", "data");
		TPpoderActivity.setItemForJava("AGENT_ID","4024");
		AndroidTPpoderBridge.LOCAL_OPEN_URL ="";

		callbackManager = CallbackManager.Factory.create();
		loginManager = LoginManager.getInstance();
		// A successful login forwards the token and user id to the game through FBAuthSucc; cancel
		// and error are only logged, so the game gets no callback for them.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						FBAuthSucc(loginResult.getAccessToken().getToken(),loginResult.getAccessToken().getUserId());
					}

					@Override
					public void onCancel() {
						// App code 取消
						Log.e("test","cancel22");
					}

					@Override
					public void onError(FacebookException exception) {
						Log.e("test","onError:"+exception.toString());
					}
				});


		// Default options request basic profile data; signIn uses this client and the result comes
		// back as RC_SIGN_IN.
		mGoogleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN);

		unityad = new UnityAD();
		unityad.initUnityAD(this);

		// The attribution listener copies tracker name and token into Constants, which saveTracker
		// later sends to the game.
		AdjustConfig adjustConfig = new AdjustConfig(this, Constants.ADJUST_APP_TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION);
		adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
			@Override
			public void onAttributionChanged(AdjustAttribution attribution) {
				Constants.trackerName = attribution.trackerName;
				Constants.trackerToken = attribution.trackerToken;
			}
		});
		Adjust.onCreate(adjustConfig);

		// getFromRaw returns Constants.getAgentID() as a string.
		Constants.tuiguangid = getFromRaw();

		//facebook分享
		shareDialog = new ShareDialog(this);

		// Maps success, cancel and error to their Constants codes for the game.
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				shareCallback(Constants.SHARE_FB, Constants.CODE_SUCCESS);
			}

			@Override
			public void onCancel() {
				shareCallback(Constants.SHARE_FB, Constants.CODE_CANCEL);
			}

			@Override
			public void onError(FacebookException error) {
				shareCallback(Constants.SHARE_FB, Constants.CODE_ERROR);
			}
		});

		SaveImgModule.init(this);

		// Assets are unpacked again when the flag is missing or the stored install time differs.
		// For example, stored "5000" against a current lastUpdateTime of 6000 gives different
		// strings, so the archive is extracted again and "6000" is saved.
		try {
			SharedPreferences pref = this.getSharedPreferences("zip_flag", Context.MODE_PRIVATE);
			String data = pref.getString("data", "false");

			String install_time = pref.getString("install_time", "-1");
			String _install_time = "" + getPackageLastUpdateTime(this);
			//首次启动或更新后解压资源
			if (data.equals("false") || !_install_time.equals(install_time)) {
				Log.d("tttt", "start unzip");
				FileUtils.UnZipAssetsFolder(this, "joifjfjk.bin", this.getFilesDir().toString(), true);
				// commit writes synchronously, so the flag is on disk before the game starts
				// reading the extracted files.
				pref.edit().putString("data", "true").putString("install_time", _install_time).commit();
			} else {
				Log.d("tttt", "enter game");
			}
		} catch (Exception e) {
			// Any failure while unpacking resets the flag, so the next launch tries again.
			SharedPreferences pref = this.getSharedPreferences("zip_flag", Context.MODE_PRIVATE);
			pref.edit().putString("data", "false").commit();
		}

		/*
		 * 通过 getIntent().getData() 读取启动时的 scheme 数据
		 * */
		Uri uri = this.getIntent().getData();
		if (uri != null) {
			Constants.schemeUrl = uri.toString();
			Log.e("LOG_TAG",  "error:" + uri.toString());
			this.getIntent().setData(null);
		}
	}

	/**
	 * Returns 0 when the package lookup fails; that still differs from the stored default "-1", so
	 * onCreate unpacks assets.
	 */
	public static long getPackageLastUpdateTime(Context context) {
		String packageName = context.getPackageName();
		long lastUpdateTime = 0;

		try {
			lastUpdateTime = context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastUpdateTime;
	}

	public static void setItemForJava(String key,String value){
		Cocos2dxLocalStorage.setItem(key,value);
	}

	/**
	 * Never returns null: a missing key or a storage exception both give "".
	 */
	public static String getItemForJava(String key){
		String ret = "";
		try{
			ret = Cocos2dxLocalStorage.getItem(key);
			if(ret==null){
				ret="";
			}
		}
		catch(Exception e) {
			ret = "";
		}
		return ret;
	}

	/**
	 * Posts to the main-thread handler, so it can be called from the GL thread; it only hides the
	 * splash and leaves it attached. getDeviceModel calls it too.
	 */
	public static void removeSplashImage() {
		splashUIHandler.post(new Runnable() {
			@Override
			public void run() {
				if (splashImage != null)
					splashImage.setVisibility(View.GONE);
			}
		});
	}


	/**
	 * Reads six View.SYSTEM_UI_FLAG constants by reflection, ORs them together and applies them to
	 * the decor view, giving sticky immersive full screen on API 19 and above. Only
	 * NullPointerException is caught.
	 */
	protected void hideVirtualButton() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				int flags =
						(int) Cocos2dxReflectionHelper
								.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION")
								| (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN")
								| (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION")
								| (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN")
								| (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE")
								| (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
				Cocos2dxReflectionHelper.invokeInstanceMethod(getWindow().getDecorView(), "setSystemUiVisibility", new Class[] { int.class },
						new Object[] { flags });
			} catch (NullPointerException e) {
				Log.e(TAG, "hideVirtualButton", e);
			}
		}
	}

	/**
	 * Sends "name_token" to the game, so name "n" and token "t" arrive as "n_t".
	 */
	public static void saveTracker(){
		final String tracker =Constants.trackerName+ "_"+ Constants.trackerToken;
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("adjustSDK.saveTracker('" + tracker+ "')");
			}
		});
	}

	private ReviewManager manager;

	private ReviewInfo reviewInfo;


	/**
	 * Creates the rating manager and asks for a ReviewInfo; only on success is it stored and
	 * popreviewPlay called, and a failed request produces no game callback.
	 */
	public static void reviewPlay(){
		instance.manager = ReviewManagerFactory.create(instance);
		Task<ReviewInfo> request = instance.manager.requestReviewFlow();
		request.addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				// We can get the ReviewInfo object
				// 得到ReviewInfo对象
				instance.reviewInfo = task.getResult();
				Log.e("test",instance.reviewInfo.toString());
				popreviewPlay();
			}
		});
	}

	/**
	 * Requires manager and reviewInfo from reviewPlay. The complete listener always calls
	 * ReviewCommonHandCallback; on success ReviewSucCommonHandCallback is called as well, so the
	 * game gets both.
	 */
	public static void popreviewPlay(){
		Task<Void> flow = instance.manager.launchReviewFlow(instance, instance.reviewInfo);
		flow.addOnCompleteListener(task -> {
			instance.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Log.e("test","addOnCompleteListener");
					Cocos2dxJavascriptJavaBridge.evalString("googleReview.ReviewCommonHandCallback()");
				}
			});
			// The flow has finished. The API does not indicate whether the user
			// reviewed or not, or even whether the review dialog was shown. Thus, no
			// matter the result, we continue our app flow.
		});

		flow.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void unused) {
				instance.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Log.e("test","addOnSuccessListener");
						Cocos2dxJavascriptJavaBridge.evalString("googleReview.ReviewSucCommonHandCallback()");
					}
				});
			}
		});

		flow.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception e) {
				instance.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Log.e("test","addOnFailureListener");
					}
				});
			}
		});
	}

	/**
	 * Joins the coordinates with an underscore, for example "1.5_2.25".
	 */
	public static String getAddress(){
		return  Latitude+"_"+Longitude;
	}

	/**
	 * Must be called before initOSS, which builds its credential provider from this URL.
	 */
	public static void initOosService(String stsserver){
		Constants.stsserver = stsserver;
	}

	public OssService initOSS(String endpoint, String bucket) {
		Log.e("test123", "endpost" + Constants.stsserver);

		Constants.stsserver.indexOf("http://192.168.1.201:8810");

		// Credentials come from the STS server URL stored by initOosService.
		OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(Constants.stsserver);
		//该配置类如果不设置,会有默认配置,具体可看该类
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时
		conf.setSocketTimeout(15 * 1000); // socket超时
		conf.setMaxConcurrentRequest(5); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数
		// Built with the application context so the client does not hold this activity.
		OSSClient oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
		// The service is bound to Constants.BUCKET_NAME.
		return new OssService(oss, Constants.BUCKET_NAME);
	}

	public String getFromRaw() {
		String result = "";
		result += Constants.getAgentID();
		return result;
	}

	public static String getTuiguangid(){
		return Constants.tuiguangid;
	}

	/**
	 * Device id with the agent ID appended; "" when reading the device id throws
	 * SecurityException.
	 */
	public static String getImei() {
		try {
			return PhoneUtils.getDeviceId() + Constants.getAgentID();
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * Opens any URL or scheme with ACTION_VIEW; if no app can handle it, startActivity throws and
	 * nothing here catches it.
	 */
	public static void openAnotherApp(String openUrl){
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(openUrl);
		intent.setData(content_url);
		instance.startActivity(intent);
	}

	/**
	 * Also hides the splash as a side effect, so the game calling this marks the end of the
	 * splash.
	 */
	public static String getDeviceModel() {
		removeSplashImage();
		return android.os.Build.MODEL;
	}

	//复制到粘帖板
	public static boolean copyStr(String txt) {
		try {
			Log.d("copystr", txt);
			ClipboardManager cmb = (ClipboardManager) instance.getSystemService(CLIPBOARD_SERVICE);
			cmb.setPrimaryClip(ClipData.newPlainText("Label", txt));
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	//复制图片
	public static boolean copyStrUrl(String path) {
		try {
			Log.d("copyStrUrl", path);
			ClipboardManager cm = (ClipboardManager) instance.getSystemService(CLIPBOARD_SERVICE);
			Uri imgUri = Uri.parse(path);
			cm.setPrimaryClip(ClipData.newUri(instance.getContentResolver(),"URI",imgUri));
		} catch (Exception ee) {
			Log.d("copyStrUrl", ee.toString());
			return false;
		}
		return true;
	}

	/**
	 * Quotes both numbers as strings, so platform 2 with code 0 evaluates shareCallback('2','0').
	 * Exceptions from the evaluation are ignored.
	 */
	public static void shareCallback(
			final int anysdkPlatform, final int anysdkCode) {

		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				try {
					Cocos2dxJavascriptJavaBridge.evalString("cc.vv.anysdkMgr.shareCallback('" + anysdkPlatform + "','" + anysdkCode + "')");
				}
				catch(Exception e) {
				}
			}
		});
	}

	/**
	 * Expects JSON with url, title and content; a missing key throws, which opens the fallback web
	 * page and reports CODE_ERROR. content becomes the hashtag and title the quote. An empty url,
	 * or a dialog that cannot show, returns with no callback.
	 */
	public static void shareTofacebook(String sharestr){
		String url = "";
		String title = "";
		String content = "";
		Log.e("test",sharestr);
		if (isAppInstall(instance, "com.facebook.katana")) {
			try {
				JSONObject jObject  = new JSONObject(sharestr);
				url = jObject.getString("url");
				title = jObject.getString("title");
				content = jObject.getString("content");
				if (ShareDialog.canShow(ShareLinkContent.class)&&!url.equals("")) {
					ShareLinkContent shareContent = new ShareLinkContent.Builder()
							.setContentUrl(Uri.parse(url))
							.setShareHashtag(
									new ShareHashtag.Builder().setHashtag(content).build()
							)
							.setQuote(title)
							.build();
					shareDialog.show(shareContent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					instance.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.facebook.com/examplepage")));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				shareCallback(Constants.SHARE_FB, Constants.CODE_ERROR);
			}
		} else {
			shareCallback(Constants.SHARE_FB, Constants.CODE_NOT_INSTALLED);
		}
	};

	/**
	 * Also needs a path key to a local image file; decodeFile gives null if the file cannot be
	 * read, and the photo is built from that bitmap anyway. Success or cancel is reported later by
	 * the shareDialog callback.
	 */
	public static void shareTofacebookImg(String sharestr){
		String path = "";
		String url = "";
		String title = "";
		String content = "";
		Log.e("test",sharestr);
		if (isAppInstall(instance, "com.facebook.katana")) {
			try {
				JSONObject jObject  = new JSONObject(sharestr);
				url = jObject.getString("url");
				title = jObject.getString("title");
				content = jObject.getString("content");
				path = jObject.getString("path"); //本地文件

				Bitmap bitmap = BitmapFactory.decodeFile(path);
				SharePhoto photo = new SharePhoto.Builder()
						.setBitmap(bitmap)
						.build();
				SharePhotoContent shareContent = new SharePhotoContent.Builder()
						.addPhoto(photo)
						.setShareHashtag(
								new ShareHashtag.Builder().setHashtag(content).build()
						)
						.build();

				shareDialog.show(shareContent);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					instance.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.facebook.com/examplepage")));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				shareCallback(Constants.SHARE_FB, Constants.CODE_ERROR);
			}
		} else {
			shareCallback(Constants.SHARE_FB, Constants.CODE_NOT_INSTALLED);
		}
	};

	public static void openFacebook(){
		if (isAppInstall(instance, "com.facebook.katana")) {
			try {
				Intent facebookAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"));
				instance.startActivity(facebookAppIntent);
			} catch (Exception e) {
				try {
					instance.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.facebook.com/examplepage")));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	//FB ID 等于 资料页的ID
	public String getFacebookPageURL(Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
			if (versionCode >= 3002850) { //newer versions of fb app
				return "fb://profile/000000000000000";
			} else { //older versions of fb app
				return "fb://page/" + FACEBOOK_PAGE_ID;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return FACEBOOK_URL;
		}
	}

	/**
	 * The target comes from getFacebookPageURL; the fbpage argument is not read.
	 */
	public static void openFacebookUrl(String fbpage){
		if (isAppInstall(instance, "com.facebook.katana")) {
			try {
				Intent facebookAppIntent = new Intent(Intent.ACTION_VIEW);
				facebookAppIntent.setData(Uri.parse(instance.getFacebookPageURL(instance))); //URL 为 资料页Url
				instance.startActivity(facebookAppIntent);
			} catch (Exception e) {
				try {
					instance.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.facebook.com/examplepage")));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Needs both path and content keys, but only the content text is shared. CODE_SUCCESS is sent
	 * as soon as the chooser starts, not when the user actually sends.
	 */
	public static void shareToWhatsapp(String sharestr){
		String path = "";
		String content = "";
		Log.d("test",sharestr);
		if (isAppInstall(instance, "com.whatsapp")) {
			try {
				JSONObject jObject  = new JSONObject(sharestr);
				path = jObject.getString("path");
				content = jObject.getString("content");
				Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
				whatsappIntent.setPackage("com.whatsapp");
				whatsappIntent.setType("text/plain");
				whatsappIntent.putExtra(Intent.EXTRA_TEXT,content);
				whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				instance.startActivity(whatsappIntent);
				shareCallback(Constants.SHARE_WSAPP, Constants.CODE_SUCCESS);
			}catch (Exception e){
				e.printStackTrace();
				Log.e("test","异常信息:"+e.toString());
				shareCallback(Constants.SHARE_WSAPP, Constants.CODE_ERROR);
			}
		} else {
			shareCallback(Constants.SHARE_WSAPP, Constants.CODE_NOT_INSTALLED);
		}
	};

	public static void shareToWhatsappImg(String sharestr){
		String path = "";
		String content = "";
		Log.d("test",sharestr);
		if (isAppInstall(instance, "com.whatsapp")) {
			try {
				JSONObject jObject  = new JSONObject(sharestr);
				path = jObject.getString("path");
				content = jObject.getString("content");

				Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
				whatsappIntent.setPackage("com.whatsapp");
				whatsappIntent.setType("text/plain");
				whatsappIntent.putExtra(Intent.EXTRA_TEXT,content);
				whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				if(path!=null){
					Uri uri = null;
					Bitmap bitmap = null;
					InputStream inputStream;
					// "@assets/" paths are read from the APK assets with the 8-character prefix
					// removed, so "@assets/img/a.png" opens "img/a.png"; other paths are plain
					// files.
					if(path.indexOf("@assets/")==0){
						inputStream = instance.getAssets().open(path.substring(8));
					}else{
						inputStream = new FileInputStream(path);
					}
					InputStream pictureStream = inputStream;
					// picDecrypt reads the whole stream into memory, so the source can be closed
					// right after it returns.
					inputStream = picDecrypt(inputStream);
					pictureStream.close();

					if(inputStream == null){
						shareCallback(Constants.SHARE_WSAPP, Constants.CODE_ERROR);
						return;
					} else {
						bitmap  = BitmapFactory.decodeStream(inputStream);
					}
					if (bitmap != null){
						// Saved as ws_share.png in the app's external files directory and shared
						// through the FileProvider authority. If decoding or saving fails, the
						// text-only intent is still sent and reported as success.
						path = saveImg(bitmap, "ws_share.png");
						if(path != null){
							uri = FileProvider.getUriForFile(instance, Constants.gamepackage + ".fileprovider", new File(path));
							whatsappIntent.setType("image/*");
							whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
						}
					}
				} else {
					System.out.println("bitmap == null");
				}

				instance.startActivity(whatsappIntent);
				shareCallback(Constants.SHARE_WSAPP, Constants.CODE_SUCCESS);
			}catch (Exception e){
				e.printStackTrace();
				Log.e("test","异常信息:"+e.toString());
				shareCallback(Constants.SHARE_WSAPP, Constants.CODE_ERROR);
			}
		} else {
			shareCallback(Constants.SHARE_WSAPP, Constants.CODE_NOT_INSTALLED);
		}
	};

	/**
	 * Sends fixed placeholder text; nothing is reported back to the game.
	 */
	public static void openWhatsapp(){
		if (isAppInstall(instance, "com.whatsapp")) {
			Intent whatsappIntent = new Intent();
			whatsappIntent.setAction(Intent.ACTION_SEND);

			whatsappIntent.putExtra(Intent.EXTRA_TEXT,"This is my text to send.");
			whatsappIntent.setType("text/plain");
			whatsappIntent.setPackage("com.whatsapp");
			instance.startActivity(whatsappIntent);
		}
	}

	public static void shareToTelegram(String sharestr){
		// The permission request is not awaited; the share goes ahead at once, and the code 3
		// result is only evaluated and discarded.
		ActivityCompat.requestPermissions(instance, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
		String path = "";
		String content = "";
		Log.d("test",sharestr);
		if (isAppInstall(instance, "org.telegram.messenger")) {
			try {
				JSONObject jObject  = new JSONObject(sharestr);
				path = jObject.getString("path");
				content = jObject.getString("content");

				Intent telegramIntent = new Intent(Intent.ACTION_SEND);
				telegramIntent.setPackage("org.telegram.messenger");
				telegramIntent.setType("text/plain");
				telegramIntent.putExtra(Intent.EXTRA_TEXT,content);
				telegramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				instance.startActivity(telegramIntent);
				shareCallback(Constants.SHARE_TL, Constants.CODE_SUCCESS);
			}catch (Exception e){
				e.printStackTrace();
				Log.e("test","异常信息:"+e.toString());
				shareCallback(Constants.SHARE_TL, Constants.CODE_ERROR);
			}
		} else {
			shareCallback(Constants.SHARE_TL, Constants.CODE_NOT_INSTALLED);
		}
	};

	public static void shareToTelegramImg(String sharestr){
		ActivityCompat.requestPermissions(instance, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
		String path = "";
		String content = "";
		Log.d("test",sharestr);
		if (isAppInstall(instance, "org.telegram.messenger")) {
			try {
				JSONObject jObject  = new JSONObject(sharestr);
				path = jObject.getString("path");
				content = jObject.getString("content");
				Intent telegramIntent = new Intent(Intent.ACTION_SEND);
				telegramIntent.setPackage("org.telegram.messenger");
				telegramIntent.setType("text/plain");
				telegramIntent.putExtra(Intent.EXTRA_TEXT,content);
				telegramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				if(path!=null){
					Uri uri = null;
					Bitmap bitmap = null;
					InputStream inputStream;
					if(path.indexOf("@assets/")==0){
						inputStream = instance.getAssets().open(path.substring(8));
					}else{
						inputStream = new FileInputStream(path);
					}
					InputStream pictureStream = inputStream;
					inputStream = picDecrypt(inputStream);
					pictureStream.close();

					if(inputStream == null){
						shareCallback(Constants.SHARE_TL, Constants.CODE_ERROR);
						return;
					} else {
						bitmap  = BitmapFactory.decodeStream(inputStream);
					}

					if (bitmap != null){
						// Inserts the bitmap into the device's media store and shares its content
						// Uri, so each share adds an image to the user's gallery.
						uri = Uri.parse(MediaStore.Images.Media.insertImage(
								getContext().getContentResolver(), bitmap, "Share", null));

						telegramIntent.setType("image/*");
						telegramIntent.putExtra(Intent.EXTRA_STREAM,uri);
					}
				} else {
					System.out.println("bitmap == null");
				}

				instance.startActivity(telegramIntent);
				shareCallback(Constants.SHARE_TL, Constants.CODE_SUCCESS);
			}catch (Exception e){
				e.printStackTrace();
				Log.e("test","异常信息:"+e.toString());
				shareCallback(Constants.SHARE_TL, Constants.CODE_ERROR);
			}
		} else {
			shareCallback(Constants.SHARE_TL, Constants.CODE_NOT_INSTALLED);
		}
	};

	// 以 "ojbk1234qwer" 开头的数据：第 12 字节为密钥，其后内容逐字节异或解密
	public static InputStream picDecrypt(InputStream inputStream) {
		// Buffers the whole stream in 1 KB reads; an I/O error logs and returns null, which
		// callers report as CODE_ERROR.
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        byte[] buff=new byte[1024];
	        int len;
	        while((len = inputStream.read(buff)) > -1){
	        	baos.write(buff,0,len);
	        }
	        baos.flush();

	        byte[] b = baos.toByteArray();
		    byte[] data;
		    byte key;

	        // Checks whether the bytes, decoded with the default charset, start with the 12-byte
	        // marker.
	        String token =  baos.toString();
	        if(token.indexOf("ojbk1234qwer") == 0) {
	        	// Drops the 12 marker bytes and the key byte. For a 20-byte input, data has 7
	        	// bytes, and data[0] = b[13] XOR b[12].
	        	data = new byte[b.length-12-1];
	        	key = b[12];
	        	for (int i = 12+1; i < b.length; i++) {
	        		data[i-12-1] = (byte)(b[i] ^ key);
	        	}
	        	ByteArrayInputStream bais = new ByteArrayInputStream(data);
	        	bais.close();
	        	return bais;
	        }
	        else {
				// Unmarked data is returned unchanged.
				return new ByteArrayInputStream(b);
	        }

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Always overwrites the same file name in the external files directory; returns null if
	 * writing fails. The quality value has no effect for PNG, which is lossless.
	 */
	public static String saveImg(Bitmap bitmap,String name) {
		String path = instance.getExternalFilesDir(null).getPath() + "/" + name;
		File filePath = new File(path);

		try {
			FileOutputStream fos = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return path;
	}

	// 转义后可安全放入 JS 单引号字符串
	private static String escapeJs(String str) {
		// String.valueOf turns null into the text "null". Backslashes are doubled first so that
		// the backslashes added for quotes and newlines are not doubled again: a'b\c becomes
		// a\'b\\c.
		return String.valueOf(str).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Unlike onNewIntent, which only stores the URL, this sends a string to the game.
	 */
	public static void schemeCallback(final String sharestr) {
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				try {
					Cocos2dxJavascriptJavaBridge.evalString("cc.vv.anysdkMgr.schemeCallback('" + escapeJs(sharestr) + "')");
				}
				catch(Exception e) {
				}
			}
		});
	}


	//检测应用是否安装, packageName 为包名
	public static boolean isAppInstall(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(packageInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Result arrives in onActivityResult as RC_SIGN_IN.
	 */
	public static void signIn() {
		Intent signInIntent = instance.mGoogleSignInClient.getSignInIntent();
		instance.startActivityForResult(signInIntent, RC_SIGN_IN);
	}

	private void signOut() {
		mGoogleSignInClient.signOut()
				.addOnCompleteListener(this, new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull com.google.android.gms.tasks.Task<Void> task) {
					}
				});
	}

	/**
	 * getResult throws ApiException on failure, which is shown as a toast with the status code. On
	 * success the game gets the account id twice, then the display name and the photo URL, which
	 * is "" when there is none.
	 */
	private void handleSignInResult(com.google.android.gms.tasks.Task<GoogleSignInAccount> completedTask) {
		try {
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);
			final String photoUrl = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();
			Log.e("getPhotoUrl", photoUrl);
			instance.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxJavascriptJavaBridge.evalString("googleSDK.onGoogleLoginLoginCallBcak('" + escapeJs(account.getId()) + "','" + escapeJs(account.getId()) + "','" + escapeJs(account.getDisplayName()) + "','"+escapeJs(photoUrl)+"')");
				}
			});
		} catch (ApiException e) {
			Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
			Toast.makeText(instance, "signInResult:failed code=" + e.getStatusCode(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The rewarded video must be shown from the UI thread, so the call is posted there.
	 */
	public static void watchUnityAD() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				unityad.DisplayRewardedVideoAd();
			}
		});
	}

	public static void watchGoogleAD() {
	}

	/**
	 * A current, unexpired token is sent straight to the game; otherwise a login with
	 * public_profile starts, and its result reaches the callback registered in onCreate.
	 */
	public static void ReqFBAuth(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
		boolean isfbLogin = accessToken != null && !accessToken.isExpired();
		Log.e("test",isfbLogin+"");
        if (isfbLogin) {
			Log.e("test",accessToken.getUserId()+" "+accessToken.getExpires()+accessToken.isExpired()+" "+accessToken.getDataAccessExpirationTime().getTime());
			FBAuthSucc(accessToken.getToken(),accessToken.getUserId());
        } else {
        	Log.e("test","开始facebook登录！");
        	LoginManager.getInstance().logInWithReadPermissions(instance, Arrays.asList("public_profile"));
        }
	}

	/**
	 * Token and id are placed between single quotes without escaping.
	 */
	public static void FBAuthSucc(final String token,final String openid){
		Log.e("test","FBAuthSucc openid='"+openid+"'");
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("fbSDK.onFaceBookLoginLoginCallBcak('"+token+"','"+openid+"')");
			}
		});
	}

	//谷歌支付 初始化
	public static void initGooglePay(String pPackes)
	{
		try
		{
			JSONArray jArray = new JSONArray(pPackes);
			ArrayList<String> packet = new ArrayList<String>();
			for(int i= 0 ;i < jArray.length();i++){
				packet.add(jArray.getString(i));
			}
			chargeGoogle = new ChargeGoogle(packet);
			chargeGoogle.SetActivity(instance);
		} catch(Exception ee){
			return;
		}
	}

	//发起支付
	public static void googlePay(String pPackes)
	{
		try
		{
			JSONObject jObject  = new JSONObject(pPackes);
			ChargePacket chargepack = new ChargePacket();
			chargepack.SetProduct(jObject.getString("pay_point"));
			chargeGoogle.ChargePay(chargepack);
		} catch(Exception ee){
			return;
		}
	}

	//支付二次确认
	public static void ChargeConsume(String pPackes)
	{
		try
		{
			JSONObject jObject  = new JSONObject(pPackes);
			ChargePacket chargepack = new ChargePacket();
			chargepack.SetToken(jObject.getString("pay_token"));
			chargeGoogle.ChargeConsume(chargepack);
		} catch(Exception ee){
			return;
		}
	}

	/**
	 * Request codes and crop size for the PhotoUtils gallery and camera flows; crops are 200x200
	 * at a 1:1 aspect.
	 */
	private static final int CODE_GALLERY_REQUEST = 160;
	private static final int CODE_CAMERA_REQUEST = 161;
	private static final int CODE_RESULT_REQUEST = 162;
	private static final int OUTPUT_X = 200;
	private static final int OUTPUT_Y = 200;
	private static String photoName = "cropimg.jpg";
	private String mCameraImagePath;
	private Uri mCameraUri;
	/**
	 * Object-key prefix for uploads; gallery and camera reset it to "head/", and openLibrary and
	 * openCamera(String) take it from JSON.
	 */
	private static String imageUploadPath = "head/";
	private static boolean isImgReq = true;
	private static String playerid = null;
	/**
	 * Full path of the last cropped image saved from REQUEST_CODE_CROP_IMAGE; uploadPictures
	 * uploads this file.
	 */
	private static String targetPath = "";
	/**
	 * Created on first use by the permission and storage paths.
	 */
	public OssService mService; //oss服务

	/**
	 * Walks the installed package list and returns true on the first exact match.
	 */
	public static boolean isWeixinAvilible() {
		final PackageManager packageManager = instance.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}

		return false;
	}

	@SuppressLint("HandlerLeak")
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == TPpoderActivity.TS) {
				Toast.makeText(TPpoderUtil.context, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
			}
		}
	};


	public static void makeToast(String str) {
		Message msg = new Message();
		msg.what = TPpoderActivity.TS;
		msg.obj = str;
		mHandler.sendMessage(msg);
	}

	private boolean checkPermissions() {
		return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request codes 1, 2 and 3 come from requestAllPower, PermissionUtils and the share
		// methods; 8 and 9 come from the camera and storage helpers.
		switch (requestCode) {
			case CAMERA_PERMISSIONS_REQUEST_CODE: {
				// The upload service is created before the photo is taken, so the later upload
				// step has a service to use.
				if(mService == null){
					mService = instance.initOSS(Constants.OSS_ENDPOINT, Constants.BUCKET_NAME);
				}

				openCamera();
				break;
			}
			case 1: {
				if (!PermissionUtils.isPermissionRequestSuccess(grantResults)) {
					Log.d("tagg", "onCreate errr");
				}
				break;
			}
			case 2: {
				PermissionUtils.onRequestMorePermissionsResult(instance, PERMISSIONS,
						new PermissionUtils.PermissionCheckCallBack() {
							@Override
							public void onHasPermission() {
							}

							@Override
							public void onUserHasAlreadyTurnedDown(String... permission) {
							}

							@Override
							public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
							}
						});
				break;
			}
			case 3: {
				// The result of the check is discarded.
				PermissionUtils.isPermissionRequestSuccess(grantResults);
				break;
			}
			case STORAGE_PERMISSIONS_REQUEST_CODE:
				if(this.mService == null){
					this.mService = instance.initOSS(Constants.OSS_ENDPOINT, Constants.BUCKET_NAME);
				}
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
				}
			break;
		}
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		//this line is need on some devices if we specify an 8.8.8.8 stencil format,
		//if you want to multisampling, use glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0, 4); for 32-bit EGL_RGB_565
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Adjust needs matching resume and pause calls to track sessions.
		Adjust.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Adjust.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(geocodingManager!=null) {
			geocodingManager.stop();
		}
		if(reverseGeocodingManager!=null) {
			reverseGeocodingManager.stop();
		}
	}

	@SuppressLint("LongLogTag")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
		//facebook 登录/分享回调
		callbackManager.onActivityResult(requestCode, resultCode, imageReturnIntent);
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);

        switch (requestCode) {
			case REQUEST_CODE_CHOOSE_IMAGE:
				// Comes from openAlbum. A picked image goes to startCropImage, whose output
				// returns as REQUEST_CODE_CROP_IMAGE.
				if (resultCode == RESULT_CANCELED) return;
				if (imageReturnIntent.getData() != null) {
					cropImage = imageReturnIntent.getData();
					startCropImage(cropImage);
				}
				break;
			case REQUEST_CODE_CROP_IMAGE:
				if (resultCode != RESULT_OK)
					return;
				try {
					InputStream cropStream = getContentResolver().openInputStream(cropImageUri);
					Bitmap decodeBitmap = BitmapFactory.decodeStream(cropStream);
					cropStream.close();
					// Saved as "yyyyMMdd_HHmmss_cropimg.jpg" inside files/images/. targetPath is
					// directory plus name, passed to onPhotoCallBcak and later uploaded by
					// uploadPictures.
					@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
					String fileName = sdf.format(new Date()) + "_" + photoName;
					String savePath = saveBitmap(fileName, decodeBitmap, instance);
					targetPath = savePath + fileName;
					Log.e("targetPath",targetPath);

					instance.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxJavascriptJavaBridge.evalString("JavascriptWindow.onPhotoCallBcak('" + targetPath + "')");
						}
					});

				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case CODE_GALLERY_REQUEST:
				// A cancelled picker returns a null intent.
				if (imageReturnIntent == null) {
					break;
				}
				if (hasSdcard()) {
					cropImageUri = Uri.fromFile(fileCropUri);
					// The picked content Uri is resolved to a file path; on Android 7 and above it
					// is wrapped again as a FileProvider Uri, because file Uris cannot be passed
					// to another app there.
					final Uri newUri = Uri.parse(PhotoUtils.getPath(this, imageReturnIntent.getData()));
					Uri pictureUri = newUri;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						pictureUri = FileProvider.getUriForFile(this, Constants.gamepackage + ".fileprovider", new File(newUri.getPath()));
					}
					mCameraImagePath = cropImageUri.getPath();
					if(isCrop) {
						mCameraImagePath = cropImageUri.getPath();
						// The crop writes to fileCropUri, and CODE_RESULT_REQUEST uploads
						// mCameraImagePath, which was just set to that file.
						PhotoUtils.cropImageUri(this, pictureUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
						break;
					} else {
						mCameraImagePath = PhotoUtils.getRealPathFromUri(this, imageReturnIntent.getData());
						@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

						//imageUploadPath 指定上传到哪个文件夹下
						final String objectName = imageUploadPath+sdf.format(new Date()) + "_" + playerid + ".jpg";

						if(this.mService!=null) {
							instance.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									TPpoderActivity.this.mService.asyncPutImage(objectName, mCameraImagePath);
								}
							});
						}
					}
				} else {
					ToastUtils.showShort(this, "The device does not have an SD card！");
				}
				break;
			case CODE_CAMERA_REQUEST:
				if (resultCode == RESULT_CANCELED) {
					Toast.makeText(this, "Photo canceled", Toast.LENGTH_LONG).show();
				} else if (resultCode == RESULT_OK) {
					// mCameraImagePath was set by openCamera before launch; the crop writes back
					// over the same file.
					mCameraUri = Uri.fromFile(new File(mCameraImagePath));
					cropImagePath=mCameraImagePath;

					if(isCrop){
						//裁剪后执行 CODE_RESULT_REQUEST
						PhotoUtils.cropImageUri(this, mCameraUri, mCameraUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
					}else {
						//不裁剪则直接上传
						@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
						final String objectName = imageUploadPath+sdf.format(new Date()) + "_" + playerid + ".jpg";

						if (mService!= null){
							instance.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									TPpoderActivity.this.mService.asyncPutImage(objectName, mCameraImagePath);
								}
							});
						}
					}
				}
				break;

			case CODE_RESULT_REQUEST:
				if (resultCode == RESULT_CANCELED) {
					Toast.makeText(this, "cancel", Toast.LENGTH_LONG).show();
				} else {
					Log.e("test", fileCropUri.getTotalSpace() + "qeqeqwe121");
					@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
					// Uploads mCameraImagePath, which is the crop file for gallery picks and the
					// captured file for camera shots.
					final String objectName = imageUploadPath+sdf.format(new Date()) + "_" + playerid + ".jpg";

					if (mService!= null){
						instance.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								TPpoderActivity.this.mService.asyncPutImage(objectName, mCameraImagePath);
							}
						});
					}
				}
				break;
			case RC_SIGN_IN:
					// The Task returned from this call is always completed, no need to attach
					// a listener.
					com.google.android.gms.tasks.Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(imageReturnIntent);
					handleSignInResult(task);
				break;

		}
	}


	/**
	 * Returns null when the Uri cannot be opened.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(instance.getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * Returns the directory path ending in "/", not the file path; it returns that path even when
	 * the directory could not be created or the write failed.
	 */
	private String saveBitmap(String fileName, Bitmap bitmap, Context context) {
		Log.d("Save Bitmap", "Ready to save picture");
		String targetPath = context.getFilesDir() + "/images/";
		Log.d("Save Bitmap", "Save Path=" + targetPath);
		if (!fileIsExist(targetPath)) {
			Log.d("Save Bitmap", "TargetPath isn't exist");
		} else {
			File saveFile = new File(targetPath, fileName);
			try {
				FileOutputStream saveImgOut = new FileOutputStream(saveFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, saveImgOut);
				saveImgOut.flush();
				saveImgOut.close();
				Log.d("Save Bitmap", "The picture is save to your phone!");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return targetPath;
	}

	/**
	 * Creates missing directories; true when the path already existed or mkdirs succeeded.
	 */
	private boolean fileIsExist(String fileName) {
		File f = new File(fileName);
		if (!f.exists()) {
			if (f.mkdirs()) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * An empty message shows nothing; the dialog closes only through its button.
	 */
	private void showInstallDialog (String message) {

		if(TextUtils.isEmpty(message)) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("OpenInstall");
		message = "\n" + message;
		builder.setMessage(message);
		builder.setPositiveButton("ok",new DialogInterface.OnClickListener() {

			@Override

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}

		});

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void showWakeUpDialog (String message) {
		if(TextUtils.isEmpty(message)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("OpenInstall");
		message = "\n" + message;
		builder.setMessage(message);
		builder.setPositiveButton("ok",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		if (uri != null) {
			//应用运行时，调起应用时的数据保存、处理等
			intent.setData(null);//禁止再次响应
			Constants.schemeUrl = uri.toString();
			Log.e("LOG_TAG",  "error:" + uri.toString());
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rewrites the agent ID every time the activity becomes visible.
		setItemForJava("AGENT_ID","4024");
	}

	//请求安卓权限
	public void requestAllPower(){
		// Request code 1; the result only logs a denial.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA}, 1);
	}

	/**
	 * 自动获取相机权限
	 */
	private void autoObtainCameraPermission() {

		// Code 8 opens the camera when the result arrives.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, CAMERA_PERMISSIONS_REQUEST_CODE);
	}


	/**
	 * 自动获取存储权限
	 */
	private void autoObtainStoragePermission() {
        // When read access is already granted, it skips the request and opens the picker at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        }else{
			if(mService == null){
				mService = instance.initOSS(Constants.OSS_ENDPOINT, Constants.BUCKET_NAME);
			}

			PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
		}
	}

	private void startCropImage(Uri uri) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");
		// Huawei devices get a different aspect pair; everywhere else the crop is 1:1.
		if (Build.MANUFACTURER.contains("HUAWEI")) {
			cropIntent.putExtra("aspectX", 9999);
			cropIntent.putExtra("aspectY", 9998);
		} else {
			// aspectX aspectY 是宽高的比例
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
		}
		cropIntent.putExtra("scale", true);
		// Recreated as an empty file at the external storage root so the crop app has a target to
		// write to.
		File cropFile = new File(Environment.getExternalStorageDirectory() + "/" + photoName);
		//如果文件已经存在则删除，制作一个0KB的文件，供Uri接收图片
		try {
			if (cropFile.exists()) {
				cropFile.delete();
			}
			cropFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		cropImageUri = Uri.fromFile(cropFile);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// With return-data false, the crop is not returned in the intent; the result handler reads
		// it from cropImageUri.
		cropIntent.putExtra("return-data", false);
		Log.e("cropImageUri=>", cropFile.toString());
		Log.e("cropImageUri=>", cropImageUri.toString());
		// 关闭人脸识别
		cropIntent.putExtra("noFaceDetection", true);
		startActivityForResult(cropIntent, REQUEST_CODE_CROP_IMAGE);
	}

	public static void callVibration() {
		// 获取系统震动服务
		Vibrator vibrator=(Vibrator) instance.getSystemService(VIBRATOR_SERVICE);

		vibrator.vibrate(1000);// 震动1000毫秒
	}

	/**
	 * True only when external storage is mounted read-write.
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 打开系统相册
	 */
	public static void gallery(final String pid) {

		isCrop = true;
		imageUploadPath = "head/";
		isImgReq = true;
		playerid = pid;

		instance.autoObtainStoragePermission();

	}

	/**
	 * 打开相册
	 */
	public static void openAlbum(String pid) {

		isImgReq = false;
		playerid = pid;
		// The permission request is not awaited; the picker starts immediately.
		instance.requestAllPower();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		instance.startActivityForResult(intent, REQUEST_CODE_CHOOSE_IMAGE);
	}

	public static void uploadPictures() {
        // Without read access this asks under code 9, whose result opens the gallery instead of
        // uploading.
        if (ContextCompat.checkSelfPermission(instance, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.requestPermissions(instance, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        }else {

			if(instance.mService == null){
				instance.mService = instance.initOSS(Constants.OSS_ENDPOINT, Constants.BUCKET_NAME);
			}
			if(instance.mService != null){
				@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
				// Uses the "club/" prefix, so player "42" gives "club/<yyyyMMdd_HHmmss>_42.jpg",
				// and uploads the last targetPath.
				final String objectName = "club" + "/" + sdf.format(new Date()) + "_" + playerid + ".jpg";

				instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.e("objectName", objectName);
						Log.e("targetPath", targetPath);
						instance.mService.asyncPutImage(objectName, targetPath);
					}
				});
			}
		}
	}

	// camera
	public static void camera(final String pid) {

		isCrop = true;
		imageUploadPath = "head/";
		instance.autoObtainCameraPermission();
		// playerid is set after the request call, but the camera opens only in the later
		// permission result, so the value is in place by then.
		playerid = pid;
	}

	/**
	 * 打开系统相册
	 */
	public static void openLibrary(String str) {

		isCrop = false;

		try {

			JSONObject jsonObject = new JSONObject(str);
			imageUploadPath = jsonObject.getString("path");
			playerid = jsonObject.getString("player_id");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		instance.autoObtainStoragePermission();
	}


	//打开 拍照
	public static void openCamera(String str) {
		isCrop = false;
		try {
			JSONObject jsonObject = new JSONObject(str);
			imageUploadPath = jsonObject.getString("path");
			playerid = jsonObject.getString("player_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		instance.autoObtainCameraPermission();
	}

	//调用系统相机
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Does nothing when no camera app can handle the intent.
		if ((intent.resolveActivity(getPackageManager())) != null) {
			Uri photoUri = null;
			if(isAndroidQ) {
				photoUri = createImageUri();
			} else {
				File photoFile = createImageFile();
				if (photoFile != null) {
					// The path is stored before launch so the CODE_CAMERA_REQUEST result knows
					// which file the camera wrote.
					mCameraImagePath = photoFile.getAbsolutePath();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						//Android7.0以上要通过FileProvider将File转化为Uri
						photoUri = FileProvider.getUriForFile(this, Constants.packageName  + ".fileprovider", photoFile);
					} else {
						//Android7.0以下则直接使用Uri.fromFile
						photoUri = Uri.fromFile(photoFile);
					}
				}
			}
			mCameraUri = photoUri;
			if (photoUri != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivityForResult(intent, CODE_CAMERA_REQUEST);
			}
		}
	}

	/**
	 * Creates an empty MediaStore entry on external storage when it is mounted, otherwise on
	 * internal storage.
	 */
	private Uri createImageUri() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		} else {
			return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
		}
	}

	/**
	 * The file is named only by timestamp, with no extension; returns null when the pictures
	 * directory is not on mounted storage.
	 */
	private File createImageFile() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

		if (!storageDir.exists()) {
			storageDir.mkdir();
		}

		File tmpFile = new File(storageDir, timeStamp);

		final String state = EnvironmentCompat.getStorageState(tmpFile);
		String extStorageState = Environment.MEDIA_MOUNTED;

		if (extStorageState.equals(state)) {
			return tmpFile;
		}
		return null;
	}

	public static void ab() {

	}


	/**
	 * Captures cropImagePath as the file and playerid as the URL when constructed, then sends the
	 * file as a multipart/form-data POST in 256 KB chunks while a progress dialog shows the
	 * percentage.
	 */
	class FileUploadTask extends AsyncTask<Object, Integer, Void> {
		private ProgressDialog dialog = null;

		HttpURLConnection connection = null;
		DataOutputStream outputStream = null;
		DataInputStream inputStream = null;

		String pathToOurFile =TPpoderActivity.cropImagePath;
		String urlServer =TPpoderActivity.playerid ;
		String lineEnd = "\r\n";
		String twoHyphene = "--";
		String boundary = "*****";

		File uploadFile = new File(pathToOurFile);
		long totalSize = uploadFile.length();

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(TPpoderActivity.this);
			dialog.setMessage("onuploading.......");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setProgress(0);
			dialog.show();

		}

		@Override
		protected Void doInBackground(Object... params) {
			try {
				int maxBufferSize = 256 * 1024;

				FileInputStream inputStream = new FileInputStream(new File(pathToOurFile));

				URL url = new URL(urlServer);

				connection = (HttpURLConnection) url.openConnection();
				connection.setChunkedStreamingMode(maxBufferSize); // 256K per packet

				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);

				connection.setRequestMethod("POST");

				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setRequestProperty("Charset", "UTF-8");
				connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + this.boundary);

				outputStream = new DataOutputStream(connection.getOutputStream());
				outputStream.writeBytes(this.twoHyphene + this.boundary + this.lineEnd);
				outputStream.writeBytes(
						"Content-Disposition:form-data;name=\"uploadedfile\";filename=\"" + pathToOurFile + "\"" + this.lineEnd);
				outputStream.writeBytes(this.lineEnd);

				int bufferSize = Math.min(inputStream.available(), maxBufferSize);
				byte[] buffer = new byte[bufferSize];

				// Read file
				int bytesRead = inputStream.read(buffer, 0, bufferSize);
				long sendedBytes = 0;
				while (bytesRead > 0) {
					outputStream.write(buffer, 0, bufferSize);

					sendedBytes += bufferSize;
					// Progress is bytes sent times 100 over file size, so 256 KB sent of a 512 KB
					// file shows 50.
					int value = (int) (sendedBytes * 100 / totalSize);

					this.publishProgress(value);

					bufferSize = Math.min(inputStream.available(), maxBufferSize);
					bytesRead = inputStream.read(buffer, 0, bufferSize);
				}

				outputStream.writeBytes(lineEnd);
				outputStream.writeBytes(this.twoHyphene + this.boundary + this.twoHyphene + this.lineEnd);
				// send end

				this.publishProgress(100);

				// Responses from the server (code and message)
				int serverResponseCode = connection.getResponseCode();
				String serverResponseMessage = connection.getResponseMessage();

				// Close the streams
				inputStream.close();
				outputStream.flush();
				outputStream.close();

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			dialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				dialog.dismiss();

				String ret = null;

				// response
				InputStream inputStream = this.connection.getInputStream();
				int data = inputStream.read();
				StringBuffer buffer = new StringBuffer();

				while (data != -1) {
					char current = (char) data;
					data = inputStream.read();
					buffer.append(current);
				}

				ret = buffer.toString().trim();
			} catch (Exception e) {
			}
		}

	}
}
