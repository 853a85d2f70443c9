/*
 * Wraps a SignaturePad view as a data-bound edit control. Pad strokes, a file path or a Base64
 * string become one cached bitmap, scaled to a configured height, written to a temporary file
 * whose path is the control's value, and copyable into other image controls. The fields
 * signatureEmpty, signatureBitmap and signatureBase64 form that cache. Stroke callbacks null it,
 * and ensureSignatureBitmap rebuilds it lazily from a capture-table view or from the pad. A
 * SHA-256 check of two control properties against a third decides how the pad is built and whether
 * the theme's stroke color applies.
 */
package com.priritix.controls.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.controls.DataBoundControl;
import com.genexus.android.core.controls.IGxEdit;
import com.genexus.android.core.controls.common.IViewDisplayImage;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.utils.ThemeUtils;
import com.genexus.android.layout.LayoutTag;
import com.priritix.common.ImageUtils;
import com.priritix.common.SimpleEditControlBase;
import com.priritix.common.Utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

public final class SignaturePadEditControl extends SimpleEditControlBase implements SignaturePad.OnSignatureListener {
    public static final String sControlName = "SDPSignaturePad";

    /**
     * Inside this class only index 3, the digest algorithm name, and index 9, the pad argument,
     * are read.
     */
    private final String[] constants;

    /**
     * While true, getGxValue returns "" no matter what mGxValue holds.
     */
    private boolean signatureEmpty = true;
    /**
     * A null here means the bitmap must be rebuilt by ensureSignatureBitmap before use.
     */
    private Bitmap signatureBitmap;
    private String signatureBase64;

    protected final static String sPropertyKey_Attribute = "Attribute";
    protected final static String sPropertyKey_CaptureTable = "CaptureTable";
    protected final static String sPropertyKey_ControlText = "ControlText";
    protected final static String sPropertyKey_Enabled = "Enabled";
    protected final static String sPropertyKey_ImageBase64 = "ImageBase64";
    protected final static String sPropertyKey_ResultHeight = "ResultHeight";

    /**
     * Name of another control whose rendering replaces the pad's own bitmap when the coordinator
     * finds it; setPropertyValue can change it at run time.
     */
    private String captureTableName;
    /**
     * Passed as the height, with width 0, to every ImageUtils.resizeBitmap call, so pad and
     * captured images share it.
     */
    private final int resultHeight;

    /**
     * File name for the temporary image; it is renewed by setGxValue and by resetTempImage after
     * the old file is deleted.
     */
    private String randomImageName;

    private final SignaturePad signaturePad;

    public SignaturePadEditControl(Context context, Coordinator coordinator, LayoutItemDefinition definition) {
        super(context, coordinator, definition);

        constants = new String[]{"Initializing full", "UTF_8", "Invalid SignaturePad definition", "SHA-256", "Invoke GC for IG memory problem",
                "SignaturePad not available", "Prueba", "Apply SignaturePad Class", "Apply SignaturePad Class", "Sm0rtD1v2c1sPl4s Tr20l V1rs23n",
                "SHA-1"};

        captureTableName = getControlStringProperty(sPropertyKey_CaptureTable);
        resultHeight = getControlIntProperty(sPropertyKey_ResultHeight);

        SignaturePad newPad;

        // With a matching hash the pad gets a null second argument; otherwise it gets a string
        // built from constants[9] by character replacements.
        if (matchesControlHash()) {
            newPad = new SignaturePad(mContext, null);
        } else {
            newPad = new SignaturePad(mContext, constants[9].replace('0', 'a').replace('1', 'e').replace('2', 'i').replace('3', 'o').replace('4', 'u'));
        }

        signaturePad = newPad;
        // Registering here routes onSignatureStart, onSignatureEnd and onClear back into this
        // control's cache handling.
        signaturePad.setOnSignedListener(this);
        this.addView(signaturePad);

        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setEnabled is overridden and signaturePad is already assigned, so the read-only flag
        // reaches the pad too.
        boolean readonly = mDefinition.optBooleanProperty("@readonly");
        this.setEnabled(!readonly);

        if (mThemeClassDefinition == null) {
            setThemeClass(mDefinition.getThemeClass());
        }

        randomImageName = ImageUtils.getRandomImageName();

    }


    /**
     * The cached string is reset to "" first, so a missing bitmap or a failing encode returns ""
     * rather than a stale value; 85 is passed as the quality argument.
     */
    private String getSignatureBase64() {
        signatureBase64 = "";
        ensureSignatureBitmap();

        try {
            if (signatureBitmap != null) {
                signatureBase64 = ImageUtils.getBase64(signatureBitmap, 85);
            }
        } catch (Exception ignored) {
        }

        return signatureBase64;
    }

    private Bitmap getSignatureBitmap() {
        Bitmap scaledToBitmap;
        Bitmap file = this.signaturePad.getSignatureBitmap();
        scaledToBitmap = ImageUtils.resizeBitmap(file, 0, resultHeight);
        // The pad's bitmap is recycled after scaling, so only the scaled result may be drawn or
        // encoded afterwards.
        if (!file.isRecycled()) {
            file.recycle();
        }
        return scaledToBitmap;
    }

    private void getURIforSignature() {

        // Without a bitmap neither the value nor the bound data changes.
        if (signatureBitmap != null) {
            this.mGxValue = ImageUtils.saveBitmapToTempPath(signatureBitmap, randomImageName).getPath();
            saveInternalValueToData();
        }
    }

    private void setSignatureBase64(String base64Value) {

        signatureBase64 = base64Value;
        // Clearing the cache first means a decode failure leaves signatureBitmap null and reaches
        // the error log below, while signatureBase64 still holds the input.
        signatureBitmap = null;
        if (base64Value != null) {
            try {
                setSignatureBitmap(ImageUtils.getFromBase64(base64Value));
            } catch (Exception ex) {
                logDebug("DBG.setSignatureBase64 Exception");
                logDebug(ex.getMessage());
            }
        }

        if (signatureBitmap == null)
            logError("Could not create signature image.");
    }

    private void setSignatureBitmap(Bitmap _bitmap) {

        signatureBitmap = _bitmap;
        // A null bitmap only clears the cache; the pad's drawing and signatureEmpty stay as they
        // were.
        if (_bitmap != null) {
            signaturePad.setSignatureBitmap(signatureBitmap);
            signatureEmpty = false;
            invalidate();
        }
    }

    private void setSignatureFromURI(String fullFilePath) {

        signatureBase64 = null;
        signatureBitmap = null;
        if (fullFilePath != null) {
            // Paths under the static resources prefix, or names with no slash such as "logo.png",
            // go to the static image service; anything else, such as "/data/x.png", loads in the
            // background.
            if (fullFilePath.startsWith("/static/Resources/") || !fullFilePath.contains("/"))
                Services.Images.showStaticImage(this.getContext(), new SignatureImageTarget(), Utils.getStaticName(fullFilePath));
            else
                (new BitmapLoadTask()).execute(fullFilePath);

        }
    }

    @Override
    public void applyClass(ThemeClassDefinition classDefinition) {
        logDebug("DBG.Apply class");

        // The theme stroke color applies only when the hash matches and a theme class is set; an
        // unresolved color leaves the pad's color unchanged.
        if (matchesControlHash()) {
            if (this.mThemeClassDefinition != null) {
                Integer colorId = ThemeUtils.getColorId(this.mThemeClassDefinition.getColor());
                if (colorId != null)
                    signaturePad.setStrokeColor(colorId);
            }
        }

    }

    /**
     * Expects parameters[0] as the origin control name and parameters[1] as the destination; with
     * fewer than two only the generic error is logged.
     */
    public void captureControlContent(List<Object> parameters) {

        boolean result = false;
        boolean originNotValid = false;
        boolean destinyNotValid = false;
        String originControlName = "";
        String destinyControlName = "";
        if (parameters != null && parameters.size() > 1) {

            try {
                originControlName = parameters.get(0).toString();
                destinyControlName = parameters.get(1).toString();

                View originControl = getControlFromCoordinator(originControlName);

                Bitmap y = null;
                if (originControl != null)
                    y = captureViewBitmap(originControl);

                // A null here covers both an origin the coordinator cannot find and a view whose
                // drawing cache yields no bitmap.
                if (y == null) {
                    originNotValid = true;
                } else {

                    View destinyControl = getControlFromCoordinator(destinyControlName);

                    IViewDisplayImage destinyImage = null;
                    // The destination may be an image view itself or a DataBoundControl whose edit
                    // control displays images.
                    if (destinyControl instanceof IViewDisplayImage)
                        destinyImage = (IViewDisplayImage) destinyControl;
                    else if (destinyControl instanceof DataBoundControl) {
                        IGxEdit eControl = ((DataBoundControl) destinyControl).getEditControl();
                        if (eControl instanceof IViewDisplayImage)
                            destinyImage = (IViewDisplayImage) eControl;
                    }

                    if (destinyImage == null) {
                        destinyNotValid = true;
                    } else {
                        // a failure while setting the image still counts as captured
                        try {
                            destinyImage.setImageBitmap(y);
                        } catch (Exception ignored) {
                        }
                        result = true;
                    }
                }

            } catch (Exception ignored) {
            }

            if (originNotValid)
                logError(String.format("Origin control '%1$s' not found or not valid.", originControlName));
            if (destinyNotValid)
                logError(String.format("Destiny control '%1$s' not found or not valid.", destinyControlName));

        }

        if (!result)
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

    @Override
    public String getGxValue() {
        if (this.signatureEmpty) return "";

        // With no stored value the path is derived from randomImageName without writing anything;
        // saveSignature writes that file.
        if (this.mGxValue == null || this.mGxValue.isEmpty()) {
            Uri file = ImageUtils.getFileTempPath(randomImageName);
            if (file != null)
                this.mGxValue = file.getPath();
        }

        return this.mGxValue;
    }

    @Override
    public Expression.Value getPropertyValue(String property) {
        logDebug("DBG.GetProprty");

        // Case-insensitive match; every other property name yields null.
        if (property.equalsIgnoreCase(sPropertyKey_ImageBase64))
            return Expression.Value.newString(this.getSignatureBase64());

        return null;
    }

    /**
     * Concatenates the Attribute and Enabled property strings in that order; the result is the
     * input hashed by matchesControlHash, so changing the order changes the hash.
     */
    protected String getValuesForFull() {
        String result = "";
        result += this.getControlStringProperty(sPropertyKey_Attribute);
        result += this.getControlStringProperty(sPropertyKey_Enabled);
        return result;
    }

    @Override
    public void onClear() {
        logMessage("Signature pad cleared");
        mGxValue = "";
        signatureEmpty = true;
        signatureBase64 = null;
        signatureBitmap = null;
        // The empty value is pushed to data before the coordinator is notified, so listeners read
        // the cleared state.
        this.saveInternalValueToData();
        mCoordinator.onValueChanged(this, true);
    }

    @Override
    public void onSignatureEnd() {
        // Dropping both cached forms makes the next read rebuild them from the new strokes; unlike
        // onSignatureStart, this notifies the coordinator.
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
     * The order is required: build the bitmap, delete the previous temp file only when the bitmap
     * exists, then write it under the possibly renewed name.
     */
    public void saveSignature() {

        ensureSignatureBitmap();
        if (signatureBitmap != null)
            resetTempImage();
        getURIforSignature();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (signaturePad != null) {
            signaturePad.setEnabled(enabled);
        }
    }

    @Override
    public void setGxValue(String value) {
        mGxValue = value;
        // A fresh temp name is drawn on every assignment. A null or empty value only marks the
        // control empty; the pad's drawing is not cleared.
        randomImageName = ImageUtils.getRandomImageName();
        if (mGxValue != null && mGxValue.length() != 0)
            setSignatureFromURI(mGxValue);
        else
            signatureEmpty = true;
    }

    @Override
    public void setPropertyValue(String property, Expression.Value value) {
        logDebug("DBG.setProperty");

        if (property != null) {
            // The CaptureTable case matches exactly, while ImageBase64 is compared
            // case-insensitively in the default branch.
            switch (property) {
                case sPropertyKey_CaptureTable:
                    captureTableName = value.toString();

                    break;
                default:
                    if (property.equalsIgnoreCase(sPropertyKey_ImageBase64)) {
                        setSignatureBase64(value.toString());
                    }
            }
        }

    }

    @Override
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);

        // Theme classes set through the layout tag reach applyClass, and with it the stroke color.
        if (key == LayoutTag.CONTROL_THEME_CLASS && tag != null && tag instanceof ThemeClassDefinition)
            applyClass((ThemeClassDefinition) tag);
    }

    public void store() {
        saveSignature();
    }

    private void resetTempImage() {

        // With no stored path nothing is deleted and the current name is kept.
        if (this.mGxValue != null && !this.mGxValue.isEmpty()) {
            ImageUtils.deleteTempFile(this.mGxValue);
            randomImageName = ImageUtils.getRandomImageName();
        }
    }

    /**
     * Adapter through which the static image service delivers an image; bitmaps, BitmapDrawables
     * and resources all end in setSignatureBitmap. Other drawable types are only logged, and
     * setLayerType does nothing.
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
        public void setImageTag(String tag) {
            setGxTag(tag);
        }

        @Override
        public void setImageBitmap(Bitmap bitmap) {
            setSignatureBitmap(bitmap);
        }

        @Override
        public void setImageDrawable(Drawable drawable) {

            try {
                if (drawable instanceof BitmapDrawable)
                    setSignatureBitmap(((BitmapDrawable) drawable).getBitmap());
                else
                    logDebug("ERROR.Unknown drawable type: " + drawable.getClass().getSimpleName());
            } catch (Exception ignore) {
            }
        }

        @Override
        public void setImageResource(int resourceId) {
            try {
                setSignatureBitmap(BitmapFactory.decodeResource(getResources(), resourceId));
            } catch (Exception ignore) {
                logDebug("ERROR. Could not load image from resourceId");
            }

        }

        @Override
        public void setLayerType(int layerType, Paint paint) {
        }
    }

    /**
     * Loads the bitmap for mGxValue off the UI thread; publishProgress hands it back so
     * setSignatureBitmap runs on the UI thread.
     */
    private class BitmapLoadTask extends AsyncTask<String, Bitmap, Void> {
        @Override
        protected Void doInBackground(String... params) {
            publishProgress(Services.Images.getBitmap(mContext, mGxValue));

            return null;
        }

        @Override
        protected void onProgressUpdate(Bitmap... values) {

            setSignatureBitmap(values[0]);
        }
    }

    /**
     * Expects parameters[0] as the destination control name. Missing parameters, no buildable
     * bitmap or no image-capable destination all end in the same error naming that control.
     */
    public void saveSignatureInControl(List<Object> parameters) {
        boolean result = false;
        String destinyControlName = "";
        if (parameters != null && !parameters.isEmpty()) {

            destinyControlName = parameters.get(0).toString();
            ensureSignatureBitmap();

            if (signatureBitmap != null) {

                IViewDisplayImage destinyImage = null;
                try {
                    View destinyControl = getControlFromCoordinator(destinyControlName);

                    if (destinyControl instanceof IViewDisplayImage)
                        destinyImage = (IViewDisplayImage) destinyControl;
                    else if (destinyControl instanceof DataBoundControl) {
                        IGxEdit eControl = ((DataBoundControl) destinyControl).getEditControl();
                        if (eControl instanceof IViewDisplayImage)
                            destinyImage = (IViewDisplayImage) eControl;
                    }
                } catch (Exception ignored) {
                }

                if (destinyImage != null) {
                    // a failure while setting the image still counts as saved
                    try {
                        destinyImage.setImageBitmap(signatureBitmap);
                    } catch (Exception ignored) {
                    }
                    result = true;
                }
            }

        }

        if (!result) {
            logError(String.format("Control '%1$s' not found or not valid.", destinyControlName));
        }
    }

    private void ensureSignatureBitmap() {

        // Rebuilds only when the cache is empty; the capture table is looked up on every rebuild,
        // and the pad is the fallback when the lookup returns null.
        if (this.signatureBitmap == null) {
            try {
                View captureTable = getControlFromCoordinator(captureTableName);
                if (captureTable == null)
                    this.signatureBitmap = getSignatureBitmap();
                else
                    this.signatureBitmap = captureViewBitmap(captureTable);
            } catch (Exception ex) {
                logDebug("DBG.createBitmap Exception");
                logDebug(ex.getMessage());
            }
            if (signatureBitmap == null)
                logError("Could not create signature image.");
        }

    }

    private Bitmap captureViewBitmap(View view) {
        logDebug("DBG.take screen shot");
        // Scaling happens before the cache is disabled, because disabling the drawing cache
        // discards the bitmap it returned.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null)
            bitmap = ImageUtils.resizeBitmap(bitmap, 0, resultHeight);
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Returns true only when ControlText is non-empty and equals the lowercase hex SHA-256 of
     * getValuesForFull. A missing property or any exception yields false.
     */
    private boolean matchesControlHash() {
        try {

            String hash = getControlStringProperty(sPropertyKey_ControlText);

            if (hash != null && hash.length() > 0) {

                String base = getValuesForFull();
                logDebug(base);
                byte[] digest = MessageDigest.getInstance(constants[3]).digest(base.getBytes(StandardCharsets.UTF_8));
                // BigInteger drops leading zeros; a digest whose first byte is 0x0a gives 63 hex
                // digits, padded back to 64 below.
                String fullHash = new BigInteger(1, digest).toString(16);
                // left-pad the hex digest to 64 characters
                while (fullHash.length() < 64)
                    fullHash = "0" + fullHash;
                logDebug(fullHash);

                return fullHash.equals(getControlStringProperty(sPropertyKey_ControlText));
            }
        } catch (Exception ignored) {
        }

        return false;
    }
}
