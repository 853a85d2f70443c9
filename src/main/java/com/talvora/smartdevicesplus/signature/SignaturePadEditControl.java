/*
 * Wraps a drawing pad as a data-bound edit control whose value is the file path of a saved
 * signature image. Pen strokes and clears reach this control through the pad listener callbacks.
 * Those callbacks drop the cached bitmap and Base64 and notify the coordinator. On save, a bitmap
 * is captured from the pad or from another control named by the capture-table property, resized to
 * the result height, written to a temp file, and its path stored. Incoming values travel the other
 * way: a path, resource name or Base64 string is turned into a bitmap and drawn into the pad
 * through setSignatureBitmap.
 */
package com.talvora.smartdevicesplus.signature;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvono.android.layout.LayoutTag;
import com.ralvono.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.base.services.Services;
import com.ralvono.controls.DataBoundControl;
import com.ralvono.controls.IGxEdit;
import com.ralvono.controls.common.IViewDisplayImage;
import com.ralvono.ui.Coordinator;
import com.ralvono.utils.ThemeUtils;
import com.talvora.smartdevicesplus.common.ImageUtils;
import com.talvora.smartdevicesplus.common.SimpleEditControlBase;
import com.talvora.smartdevicesplus.common.Utils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

public final class SignaturePadEditControl extends SimpleEditControlBase implements SignaturePad.SignaturePadListener {

    public static final String sControlName = "SDPSignaturePad";
    protected final static String sPropertyKey_ControlText = "ControlText";
    protected final static String sPropertyKey_CaptureTable = "CaptureTable";
    protected final static String sPropertyKey_Enabled = "Enabled";
    protected final static String sPropertyKey_Attribute = "Attribute";
    protected final static String sPropertyKey_ResultHeight = "ResultHeight";
    protected final static String sPropertyKey_ImageBase64 = "ImageBase64";

    private final SignaturePad signaturePad;
    /**
     * Starts true and turns false once a stroke starts or a non-null bitmap is set; while true,
     * getGxValue reports an empty string.
     */
    private boolean signatureEmpty = true;
    /**
     * Name of another control to capture instead of the pad. It is read from the definition at
     * construction and can be replaced at runtime through setProperty.
     */
    private String captureTable = getControlStringProperty(sPropertyKey_CaptureTable);
    /**
     * Target height passed to resizeBitmap (with 0 as the width) for every captured bitmap.
     */
    private final int resultHeight = getControlIntProperty(sPropertyKey_ResultHeight);
    /**
     * Cached outputs: loadSignatureBitmap only captures when signatureBitmap is null, so every
     * stroke, clear or new value nulls both caches to force a fresh capture.
     */
    private String signatureBase64;
    private Bitmap signatureBitmap;
    /**
     * File name for the temp image. A fresh random name is picked at construction, on setGxValue,
     * and after an old file is deleted.
     */
    private String tempImageName;
    /**
     * Indexed table: entry 3 names the digest algorithm used by isControlTextValid, and entry 9 is
     * transformed into the pad text in the constructor.
     */
    private final String[] messages = {"Initializing full", "UTF_8", "Invalid SignaturePad definition",
            "SHA-256", "Invoke GC for IG memory problem", "SignaturePad not available", "Prueba",
            "Apply SignaturePad Class", "Apply SignaturePad Class", "Sm0rtD1v2c1sPl4s Tr20l V1rs23n", "SHA-1"};

    public SignaturePadEditControl(Context context, Coordinator coordinator, LayoutItemDefinition itemDefinition) {
        super(context, coordinator, itemDefinition);

        // When the control-text check passes, the pad is built with null text; otherwise it gets
        // text derived from entry 9 by swapping the digits 0 to 4 for vowels.
        if (isControlTextValid()) {
            signaturePad = new com.talvora.smartdevicesplus.signature.SignaturePad(mContext, null);
        } else {
            String padText = messages[9].replace('0', 'a').replace('1', 'e')
                    .replace('2', 'i').replace('3', 'o').replace('4', 'u');
            signaturePad = new com.talvora.smartdevicesplus.signature.SignaturePad(mContext, padText);
        }

        signaturePad.setSignaturePadListener(this);

        // The pad is assigned before setEnabled below, so the overridden setEnabled can pass the
        // read-only state on to it.
        addView(signaturePad);

        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setEnabled(!mDefinition.optBooleanProperty("@readonly"));

        // The definition's theme class is applied only when no theme class has been set yet.
        if (mThemeClassDefinition == null)
            setThemeClass(mDefinition.getThemeClass());

        tempImageName = ImageUtils.getRandomImageName();

    }

    /**
     * Takes the view's drawing cache as a screenshot and resizes it while the cache is still
     * enabled, because turning the cache off afterwards can release the cached bitmap. Returns
     * null when the view yields no cache.
     */
    private Bitmap captureViewBitmap(View parent) {

        logDebug("DBG.take screen shot");

        parent.setDrawingCacheEnabled(true);

        Bitmap bmpView = parent.getDrawingCache();

        if (bmpView != null)
            bmpView = ImageUtils.resizeBitmap(bmpView, 0, resultHeight);

        parent.setDrawingCacheEnabled(false);

        return bmpView;

    }

    /**
     * Lazy capture: it does nothing while a bitmap is cached. The source is the control named by
     * captureTable when the coordinator finds it, and otherwise the pad itself. Any exception is
     * logged and leaves the bitmap null, which triggers the error log.
     */
    private void loadSignatureBitmap() {

        if (signatureBitmap == null) {

            try {

                View captureView = getControlFromCoordinator(captureTable);

                if (captureView == null)
                    signatureBitmap = getSignatureBitmap();
                else
                    signatureBitmap = captureViewBitmap(captureView);

            } catch (Exception e) {

                logDebug("DBG.createBitmap Exception");
                logDebug(e.getMessage());
            }

            if (signatureBitmap == null)
                logError("Could not create signature image.");

        }

    }

    /**
     * Only acts when a value exists: it deletes the file at the current value path and draws a new
     * name, so the next save writes a fresh file.
     */
    private void replaceTempImageName() {

        if (!(mGxValue == null || mGxValue.isEmpty())) {
            ImageUtils.deleteTempFile(mGxValue);
            tempImageName = ImageUtils.getRandomImageName();
        }

    }

    /**
     * Builds a string from the Attribute and Enabled properties, hashes its UTF-8 bytes, and
     * compares the lowercase hex digest with the ControlText property. A null or empty control
     * text, or any exception, yields false.
     */
    private boolean isControlTextValid() {

        boolean result = false;

        try {

            String controlText = getControlStringProperty(sPropertyKey_ControlText);
            if (!(controlText == null || controlText.length() <= 0)) {
                String valuesForFull = getValuesForFull();
                logDebug(valuesForFull);
                // Both branches select UTF-8; StandardCharsets is only referenced on API 19 and
                // later.
                byte[] valueBytes = valuesForFull.getBytes(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? StandardCharsets.UTF_8 : Charset.forName("UTF-8"));
                byte[] hashBytes = MessageDigest.getInstance(messages[3]).digest(valueBytes);

                // BigInteger drops leading zeros, so a digest whose first byte is 0x0A prints as
                // 63 hex digits; the loop prepends one "0" to restore all 64.
                String valueHex = new BigInteger(1, hashBytes).toString(16);
                while (valueHex.length() < 64)
                    valueHex = "0" + valueHex;

                logDebug(valueHex);

                result = valueHex.equals(getControlStringProperty(sPropertyKey_ControlText));
            }

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * The field is reset to an empty string first, so a failed capture or encode returns "" rather
     * than a stale or null value. The 85 is passed to the encoder along with the bitmap.
     */
    private String getSignatureBase64() {

        signatureBase64 = "";

        loadSignatureBitmap();

        try {

            if (signatureBitmap != null)
                signatureBase64 = ImageUtils.getBase64(signatureBitmap, 85);

        } catch (Exception e) {

        }

        return signatureBase64;

    }

    /**
     * The pad renders a full bitmap, a resized copy is kept, and the full one is recycled to free
     * its memory.
     */
    private Bitmap getSignatureBitmap() {

        Bitmap fullBitmap = signaturePad.getSignatureBitmap();
        Bitmap bmpSignature = ImageUtils.resizeBitmap(fullBitmap, 0, resultHeight);

        if (!fullBitmap.isRecycled())
            fullBitmap.recycle();

        return bmpSignature;

    }

    /**
     * No-op when nothing was captured. Otherwise it writes the bitmap under the current temp name,
     * stores the file path as the value, and pushes it into the bound data.
     */
    private void getURIforSignature() {

        if (signatureBitmap != null) {

            mGxValue = ImageUtils.saveBitmapToTempPath(signatureBitmap, tempImageName).getPath();
            saveInternalValueToData();

        }

    }

    /**
     * Clears both caches, then decodes and draws the new image. A null string or a failed decode
     * leaves the pad untouched and logs an error.
     */
    private void setSignatureBase64(String signatureBase64) {

        this.signatureBase64 = signatureBase64;
        this.signatureBitmap = null;

        if (signatureBase64 != null) {

            try {

                setSignatureBitmap(ImageUtils.getFromBase64(signatureBase64));

            } catch (Exception e) {

                logDebug("DBG.setSignatureBase64 Exception");
                logDebug(e.getMessage());
            }
        }

        if (signatureBitmap == null)
            logError("Could not create signature image.");

    }

    /**
     * A null bitmap is ignored, leaving the pad and signatureEmpty unchanged. A non-null one is
     * drawn into the pad and marks the signature as present.
     */
    private void setSignatureBitmap(Bitmap signatureBitmap) {

        this.signatureBitmap = signatureBitmap;

        if (this.signatureBitmap != null) {

            signaturePad.setSignatureBitmap(this.signatureBitmap);
            signatureEmpty = false;
            this.invalidate();

        }

    }

    /**
     * Chooses a loader by path shape. For example, "/static/Resources/sig.png" or a bare "sig.png"
     * goes through the image service with SignatureImageTarget, while "/storage/x/sig.png" is
     * loaded by the background task.
     */
    private void setSignatureFromURI(String path) {

        this.signatureBase64 = null;
        this.signatureBitmap = null;

        if (path != null) {

            if (path.startsWith("/static/Resources/") || !path.contains("/")) // Is a static image or an internal image (for an internal image only a filename is passed)
                Services.Images.showStaticImage(getContext(), new SignatureImageTarget(), Utils.getStaticName(path));
            else
                new SignatureBitmapTask().execute(path);
        }

    }

    /**
     * Sets the pen colour only when the control-text check passes, reading the colour from
     * mThemeClassDefinition.
     */
    @Override
    public void applyClass(ThemeClassDefinition themeClass) {

        logDebug("DBG.Apply class");

        if (isControlTextValid()) {

            if (mThemeClassDefinition != null) {

                Integer color = ThemeUtils.getColorId(mThemeClassDefinition.getColor());

                if (color != null)
                    signaturePad.setPenColor(color);
            }
        }

    }

    /**
     * Copies a screenshot of the control named in parameters[0] to the control named in
     * parameters[1]. The destination can be an image view itself or a data-bound wrapper whose
     * edit control shows images. With fewer than two parameters, only the final error is logged.
     */
    public void captureControlContent(List<Object> parameters) {

        boolean imageCreated = false;

        if (parameters != null && parameters.size() > 1) {

            boolean originError = false;
            boolean destinyError = false;
            String errorOrigin = "";
            String errorDestiny = "";

            try {

                errorOrigin = parameters.get(0).toString();
                errorDestiny = parameters.get(1).toString();

                View captureView = getControlFromCoordinator(errorOrigin);
                Bitmap capture = null;

                if (captureView != null)
                    capture = captureViewBitmap(captureView);

                if (capture == null) {

                    originError = true;

                } else {

                    View destinyView = getControlFromCoordinator(errorDestiny);

                    if (destinyView instanceof IViewDisplayImage) {

                        IViewDisplayImage viewDisplayImage = (IViewDisplayImage)destinyView;
                        imageCreated = true;
                        viewDisplayImage.setImageBitmap(capture);

                    } else if (destinyView instanceof DataBoundControl) {

                        DataBoundControl destinyDataControl = (DataBoundControl) destinyView;
                        IGxEdit destinyControl = destinyDataControl.getEditControl();

                        if (destinyControl instanceof IViewDisplayImage) {

                            IViewDisplayImage viewDisplayImage = (IViewDisplayImage)destinyControl;
                            imageCreated = true;
                            viewDisplayImage.setImageBitmap(capture);
                        }
                    }

                    // The destination error is set only when a capture existed but no image target
                    // accepted it.
                    destinyError = !imageCreated;

                }

            } catch (Exception e) {
            }

            if (originError)
                logError(String.format("Origin control '%1$s' not found or not valid.", errorOrigin));
            if (destinyError)
                logError(String.format("Destiny control '%1$s' not found or not valid.", errorDestiny));

        }

        if (!imageCreated)
            logError("Could not create image.");

    }

    public void clear() {

        logDebug("DBG.clear");
        signaturePad.clear();

    }

    @Override
    public String getControlName() {

        return sControlName;

    }

    /**
     * Reports "" while empty. With no stored value, it derives the path the temp file would have
     * under the current name without writing it, so a later saveSignature writes to that same
     * path.
     */
    @Override
    public String getGxValue() {

        if (this.signatureEmpty)
            return "";

        if (mGxValue == null || mGxValue.isEmpty()) {

            Uri uri = ImageUtils.getFileTempPath(tempImageName);

            if (uri != null)
                mGxValue = uri.getPath();
        }

        return mGxValue;
    }

    /**
     * Only ImageBase64, matched case-insensitively, is answered; reading it triggers a capture if
     * none is cached.
     */
    @Override
    public Object getProperty(String propertyName) {

        logDebug("DBG.GetProprty");

        if (propertyName.equalsIgnoreCase(sPropertyKey_ImageBase64))
            return getSignatureBase64();
        else
            return null;

    }

    /**
     * Concatenates Attribute then Enabled in that order. A null property is appended as the text
     * "null" by Java string concatenation, which changes the hash input.
     */
    protected String getValuesForFull() {

        String values = "";
        values += getControlStringProperty(sPropertyKey_Attribute);
        values += getControlStringProperty(sPropertyKey_Enabled);

        return values;

    }

    /**
     * Resets the value and caches, writes the empty value to the data, and notifies the
     * coordinator so dependent logic sees the change.
     */
    @Override
    public void onClear() {

        logMessage("Signature pad cleared");

        mGxValue = "";
        signatureEmpty = true;
        signatureBase64 = null;
        signatureBitmap = null;
        saveInternalValueToData();
        mCoordinator.onValueChanged(this, true);

    }

    /**
     * A finished stroke invalidates the cached image so the next read re-captures it, and reports
     * the change. onSignatureStart below clears the same state without notifying.
     */
    @Override
    public void onSignatureEnd() {

        signatureEmpty = false;
        signatureBase64 = null;
        signatureBitmap = null;
        mCoordinator.onValueChanged(this, true);

    }

    @Override
    public void onSignatureStart() {

        signatureEmpty = false;
        signatureBase64 = null;
        signatureBitmap = null;

    }

    /**
     * The order matters: the bitmap is captured first, the old file and name are retired only
     * when it exists, then it is written and its path stored.
     */
    public void saveSignature() {

        loadSignatureBitmap();
        if (signatureBitmap != null)
            replaceTempImageName();
        getURIforSignature();

    }

    /**
     * Shows the signature in the control named by parameters[0]. The error flag clears once a
     * display target is found, even if setting the bitmap then throws. With no parameters, the
     * error names an empty control.
     */
    public void saveSignatureInControl(List<Object> parameters) {

        boolean hasError = true;
        String errorDestiny = "";

        if (parameters != null && !parameters.isEmpty()) {

            errorDestiny = parameters.get(0).toString();

            loadSignatureBitmap();

            if (signatureBitmap != null) {

                IViewDisplayImage viewDisplayImage = null;

                try {

                    View destinyView = getControlFromCoordinator(errorDestiny);

                    if (destinyView instanceof IViewDisplayImage) {

                        viewDisplayImage = (IViewDisplayImage)destinyView;

                    } else if (destinyView instanceof DataBoundControl) {

                        DataBoundControl destinyDataControl = (DataBoundControl) destinyView;
                        IGxEdit destinyControl = destinyDataControl.getEditControl();

                        if (destinyControl instanceof IViewDisplayImage)
                            viewDisplayImage = (IViewDisplayImage)destinyControl;

                    }

                } catch (Exception e) {
                }

                if (viewDisplayImage != null) {

                    hasError = false;

                    try {

                        viewDisplayImage.setImageBitmap(signatureBitmap);

                    } catch (Exception e) {
                    }

                }

            }

        }

        if (hasError)
            logError(String.format("Control '%1$s' not found or not valid.", errorDestiny));

    }

    /**
     * The pad may still be null when this is called before the constructor assigns it, so the call
     * then only affects this view.
     */
    @Override
    public void setEnabled(boolean enabled) {

        super.setEnabled(enabled);

        if (this.signaturePad != null)
            this.signaturePad.setEnabled(enabled);

    }

    /**
     * An empty value only marks the signature empty; the pad is not cleared here. A non-empty
     * value is loaded into the pad, and a new temp name keeps later saves off the previous file
     * name.
     */
    @Override
    public void setGxValue(String value) {

        mGxValue = value;
        tempImageName = ImageUtils.getRandomImageName();

        if (mGxValue == null || mGxValue.length() == 0)
            signatureEmpty = true;
        else
            setSignatureFromURI(mGxValue);
    }

    /**
     * CaptureTable is matched case-sensitively and ImageBase64 case-insensitively; both call
     * toString on the value.
     */
    @Override
    public void setProperty(String propertyName, Object value) {

        logDebug("DBG.setProperty");

        if (propertyName != null) {

            if (propertyName.equals(sPropertyKey_CaptureTable))
                captureTable = value.toString();
            else if (propertyName.equalsIgnoreCase(sPropertyKey_ImageBase64))
                setSignatureBase64(value.toString());

        }

    }

    @Override
    public void setTag(int key, Object tag) {

        super.setTag(key, tag);

        // A theme-class tag set through the layout re-runs applyClass, so the pen colour follows
        // the theme.
        if (key == LayoutTag.CONTROL_THEME_CLASS)
            if (tag != null && tag instanceof ThemeClassDefinition)
                applyClass((ThemeClassDefinition) tag);

    }

    @Override
    public void setValueFromIntent(Intent intent) {

    }

    public void store() {

        saveSignature();

    }

    /**
     * Adapter that lets the image service deliver a static or internal image. Each setter funnels
     * the result into setSignatureBitmap, and tags and theme come from the enclosing control.
     */
    class SignatureImageTarget implements IViewDisplayImage {

        @Override
        public Context getContext() {

            return mContext;
        }

        @Override
        public String getImageTag() {

            return getGxTag();
        }

        @Override
        public ThemeClassDefinition getThemeClass() {

            return SignaturePadEditControl.this.getThemeClass();
        }

        @Override
        public void setImageBitmap(Bitmap bitmap) {

            setSignatureBitmap(bitmap);
        }

        @Override
        public void setImageDrawable(Drawable drawable) {

            try {

                // Only bitmap drawables can be drawn into the pad; other types are just logged.
                if (drawable instanceof BitmapDrawable)
                    setSignatureBitmap(((BitmapDrawable) drawable).getBitmap());
                else
                    logDebug("ERROR.Unknown drawable type: " + drawable.getClass().getSimpleName());

            } catch (Exception e) {
            }

        }

        @Override
        public void setImageResource(int resId) {

            try {

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                setSignatureBitmap(bitmap);

            } catch (Exception e) {

                logDebug("ERROR. Could not load image from resourceId");
            }

        }

        @Override
        public void setImageTag(String tag) {

            setGxTag(tag);
        }

    }

    /**
     * Fetches the image off the UI thread using mGxValue as it is when the task runs. It hands the
     * bitmap back through publishProgress, so setSignatureBitmap runs on the UI thread, where
     * touching the pad is allowed.
     */
    private class SignatureBitmapTask extends AsyncTask<String, Bitmap, Void> {

        @Override
        protected Void doInBackground(String... paths) {

            Bitmap signatureBitmap = Services.Images.getBitmap(mContext, mGxValue);
            publishProgress(signatureBitmap);

            return null;
        }

        @Override
        protected void onProgressUpdate(Bitmap... bitmaps) {

            setSignatureBitmap(bitmaps[0]);
        }

    }

}
