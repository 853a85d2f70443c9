// Stand-in for the app runtime (not in this repository): the app definition that MainApplication fills in.
package com.genexus.android.core.base.metadata;

public class GenexusApplication {
	private String mName;
	private String mApiUri;
	private String mAppEntry;
	private int mMajorVersion;
	private int mMinorVersion;
	private boolean mSecure;
	private boolean mEnableAnonymousUser;
	private String mClientId;
	private String mLoginObject;
	private String mNotAuthorizedObject;
	private String mChangePasswordObject;
	private boolean mAllowWebViewExecuteJavascripts;
	private boolean mAllowWebViewExecuteLocalFiles;
	private boolean mShareSessionToWebView;
	private boolean mUseDynamicUrl;
	private String mDynamicUrlAppId;
	private String mDynamicUrlPanel;
	private boolean mUseNotification;
	private String mNotificationRegistrationHandler;

	public String getName() { return mName; }
	public void setName(String name) { mName = name; }
	public void setApiUri(String apiUri) { mApiUri = apiUri; }
	public String getAppEntry() { return mAppEntry; }
	public void setAppEntry(String appEntry) { mAppEntry = appEntry; }
	public void setMajorVersion(int majorVersion) { mMajorVersion = majorVersion; }
	public void setMinorVersion(int minorVersion) { mMinorVersion = minorVersion; }
	public void setSecure(boolean secure) { mSecure = secure; }
	public void setEnableAnonymousUser(boolean enable) { mEnableAnonymousUser = enable; }
	public void setClientId(String clientId) { mClientId = clientId; }
	public void setLoginObject(String loginObject) { mLoginObject = loginObject; }
	public void setNotAuthorizedObject(String notAuthorizedObject) { mNotAuthorizedObject = notAuthorizedObject; }
	public void setChangePasswordObject(String changePasswordObject) { mChangePasswordObject = changePasswordObject; }
	public void setAllowWebViewExecuteJavascripts(boolean allow) { mAllowWebViewExecuteJavascripts = allow; }
	public void setAllowWebViewExecuteLocalFiles(boolean allow) { mAllowWebViewExecuteLocalFiles = allow; }
	public void setShareSessionToWebView(boolean share) { mShareSessionToWebView = share; }
	public void setUseDynamicUrl(boolean use) { mUseDynamicUrl = use; }
	public void setDynamicUrlAppId(String appId) { mDynamicUrlAppId = appId; }
	public void setDynamicUrlPanel(String panel) { mDynamicUrlPanel = panel; }
	public void setUseNotification(boolean use) { mUseNotification = use; }
	public void setNotificationRegistrationHandler(String handler) { mNotificationRegistrationHandler = handler; }

	/** Makes the server URL of one of the app's images (ImageUtils reaches getImageUrl by reflection). */
	public final UriMaker UriMaker = new UriMaker();

	public class UriMaker {
		public String getImageUrl(String path) {
			return mApiUri.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
		}
	}
}
