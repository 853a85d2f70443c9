package com.talvora.smartdevicesplus.biometrics;

import android.app.Activity;
import android.content.Context;

import com.ralvono.actions.UIContext;
import com.ralvono.activities.ActivityHelper;
import com.ralvono.application.MyApplication;

/**
 * Synchronous biometrics API: the authentication methods block the calling
 * thread until the user answers the biometric dialog or one minute passes.
 */
public class BiometricsAPIOffline {
    /**
     * Holds the outcome of the latest authenticate call on this instance. The dialog callbacks
     * write it, and the waiting caller reads it.
     */
    private boolean authenticated;
    /**
     * Set by the dialog callbacks once the latest authenticate call has an outcome.
     */
    private boolean finished;
    /**
     * Monitor that the callbacks notify to wake a caller blocked in authenticate.
     */
    private Object lock = new Object();

    /**
     * Tries, in order: the application context if it is an Activity, then a UIContext's activity,
     * then the helper's current activity.
     */
    private Activity findActivity() {
        Context context = MyApplication.getAppContext();

        if (context instanceof Activity)
            return (Activity) context;
        else if (context instanceof UIContext)
            return ((UIContext) context).getActivity();
        else
            return ActivityHelper.getCurrentActivity();
    }

    /**
     * Adds new cache data item
     *
     *
     * @param keyname name of cache data item.
     * @param value value of cache data item.
     * @return always true.
     */
    public boolean addCacheData(String keyname, String value) {
        SecureStorage.putCacheData(keyname, value);

        return true;
    }

    /**
     * Asks user to authenticate. Returns true if user authentication is
     * successful.
     * 
     * @param title
     *            string be used as title in the dialog.
     * @param description
     *            string to be used as description in the dialog.
     * @return boolean value: true if succeeded, otherwise false.
     */
    public boolean authenticate(String title, String description) {
        // Plain check with no stored data involved. getSecureData and storeSecureData use the same
        // path in DECRYPT and ENCRYPT mode.
        return authenticate(title, description, SecureStorage.AuthMode.AUTHENTICATE);
    }

    /**
     * Blocks the calling thread until the dialog reports success, cancel or error, or until 60000
     * ms pass. A timeout returns false.
     */
    public boolean authenticate(String title, String description, SecureStorage.AuthMode action) {
        // The outcome is reset before the dialog starts, so a minute with no callback returns
        // false. Only when startAuthentication returns true does the method wait for a callback.
        // When it is false, false is returned at once.
        synchronized (lock) {
            authenticated = false;
            finished = false;
        }

        boolean started = SecureStorage.startAuthentication(findActivity(), new FingerprintAuthenticationDialogFragment.FingerprintCallback() {
            @Override
            public void onSuccess() {
                synchronized (lock) {
                    // Set before notifying so the woken caller reads the outcome.
                    authenticated = true;
                    finished = true;
                    lock.notifyAll();
                }
            }

            @Override
            public void onCancel() {
                synchronized (lock) {
                    authenticated = false;
                    finished = true;
                    lock.notifyAll();
                }
            }

            @Override
            public void onError(CharSequence error) {
                synchronized (lock) {
                    authenticated = false;
                    finished = true;
                    lock.notifyAll();
                }
            }
        }, title, description, action);

        // Dialog was shown: wait for its result, at most one minute.
        if (started) {
            synchronized (lock) {
                // An interrupt ends the wait early. The method then returns the current value,
                // which is true only if onSuccess already ran.
                try {
                    long deadline = System.currentTimeMillis() + 60000L;
                    long remaining = 60000L;
                    while (!finished && remaining > 0) {
                        lock.wait(remaining);
                        remaining = deadline - System.currentTimeMillis();
                    }
                } catch (InterruptedException e) {
                    // Ignore.
                }
            }
        }

        synchronized (lock) {
            return started && authenticated;
        }
    }

    public void clearCacheData() {
        SecureStorage.clearCacheData();
    }

    /**
     * Clears the stored secure data.
     * 
     * @return always true.
     */
    public boolean deleteSecureData() {
        // Uses the application context, so no activity is needed.
        SecureStorage.deleteSecureData(MyApplication.getAppContext());

        return true;
    }

    /**
     * Retrieves the value of the cache data item based on the given key.
     *
     *
     * @param keyname name of the cache data item.
     * @return value of the cache data item.
     */
    public String getCacheData(String keyname) {
        return SecureStorage.getCacheData(keyname);
    }

    /**
     * Gets the last message
     * 
     * @return text with the last message
     */
    public String getLastMessage() {
        return SecureStorage.getLastMessage();
    }

    /**
     * Asks the user to authenticate in decrypt mode.
     * 
     * @param title
     *            string be used as title in the dialog.
     * @param description
     *            string to be used as description in the dialog.
     * @return true if succeeded, otherwise false.
     */
    public boolean getSecureData(String title, String description) {
        return authenticate(title, description, SecureStorage.AuthMode.DECRYPT);
    }

    /**
     * Checks whether biometric authentication is available on the device.
     * 
     * @return true if available, otherwise false.
     */
    public boolean isAvailable() {
        return SecureStorage.isAvailable(MyApplication.getAppContext());
    }

    /**
     * Deletes a cache data item.
     *
     *
     * @param keyname name of the cache data item to delete.
     * @return always true.
     */
    public boolean removeCacheData(String keyname) {
        SecureStorage.removeCacheData(keyname);

        return true;
    }

    /**
     * Asks the user to authenticate in encrypt mode.
     * 
     * @param title
     *            string be used as title in the dialog.
     * @param description
     *            string to be used as description in the dialog.
     * @return true if succeeded, otherwise false.
     */
    public boolean storeSecureData(String title, String description) {
        return authenticate(title, description, SecureStorage.AuthMode.ENCRYPT);
    }
}
