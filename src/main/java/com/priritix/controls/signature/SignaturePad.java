package com.priritix.controls.signature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.priritix.common.TimedPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing view for a signature. Touch points are joined by cubic Bézier curves whose stroke gets
 * thinner as the finger moves faster. A non-null watermark text is drawn across the pad and into
 * the exported bitmap.
 */
public class SignaturePad extends View {
    public interface OnSignatureListener {
        void onSignatureStart();

        void onSignatureEnd();

        void onClear();
    }

    private static final float MIN_WIDTH = 3f;
    private static final float MAX_WIDTH = 9f;
    // Weight of the newest speed against the previous one, to smooth the width changes.
    private static final float VELOCITY_FILTER_WEIGHT = 0.9f;

    private final String watermark;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint watermarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TimedPoint> points = new ArrayList<>();
    private float lastVelocity;
    private float lastWidth;
    private Bitmap signature;
    private Canvas signatureCanvas;
    private Bitmap pendingBitmap;
    private OnSignatureListener listener;

    public SignaturePad(Context context, String watermark) {
        super(context);
        this.watermark = watermark;
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        watermarkPaint.setColor(0x80FF0000);
        watermarkPaint.setTextAlign(Paint.Align.CENTER);
        watermarkPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSignedListener(OnSignatureListener listener) {
        this.listener = listener;
    }

    public void setStrokeColor(int color) {
        paint.setColor(color);
    }

    public void clear() {
        points.clear();
        pendingBitmap = null;
        if (signature != null)
            signature.eraseColor(Color.TRANSPARENT);
        invalidate();
        if (listener != null)
            listener.onClear();
    }

    /**
     * Shows the bitmap scaled to fit the pad, in place of the strokes. It is drawn once the pad has
     * a size.
     */
    public void setSignatureBitmap(Bitmap bitmap) {
        points.clear();
        pendingBitmap = bitmap;
        if (signature != null) {
            signature.eraseColor(Color.TRANSPARENT);
            drawPendingBitmap();
        }
        invalidate();
    }

    /**
     * A new bitmap of the pad's size: white background, strokes, and the watermark if any.
     */
    public Bitmap getSignatureBitmap() {
        Bitmap result = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        drawContent(canvas);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w <= 0 || h <= 0)
            return;
        Bitmap old = signature;
        signature = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        signatureCanvas = new Canvas(signature);
        if (old != null)
            signatureCanvas.drawBitmap(old, 0, 0, null);
        drawPendingBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;

        TimedPoint point = new TimedPoint(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                points.clear();
                lastVelocity = 0;
                lastWidth = (MIN_WIDTH + MAX_WIDTH) / 2;
                // The first point is taken twice, so that the first segment has a curve too.
                addPoint(point);
                addPoint(point);
                if (listener != null)
                    listener.onSignatureStart();
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(point);
                break;
            case MotionEvent.ACTION_UP:
                // The last point is taken twice, so that the last segment has a curve too; a tap
                // gives a curve of no length, a dot.
                addPoint(point);
                addPoint(point);
                if (listener != null)
                    listener.onSignatureEnd();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void drawContent(Canvas canvas) {
        if (signature != null)
            canvas.drawBitmap(signature, 0, 0, null);
        if (watermark != null)
            canvas.drawText(watermark, getWidth() / 2f, getHeight() / 2f, watermarkPaint);
    }

    private void drawPendingBitmap() {
        if (pendingBitmap == null || signatureCanvas == null)
            return;
        float scale = Math.min((float) signature.getWidth() / pendingBitmap.getWidth(), (float) signature.getHeight() / pendingBitmap.getHeight());
        float w = pendingBitmap.getWidth() * scale, h = pendingBitmap.getHeight() * scale;
        float left = (signature.getWidth() - w) / 2, top = (signature.getHeight() - h) / 2;
        signatureCanvas.drawBitmap(pendingBitmap, null, new RectF(left, top, left + w, top + h), null);
        pendingBitmap = null;
    }

    /**
     * With four points the middle two are joined by a curve whose control points keep the stroke
     * smooth through its neighbours; then the oldest point is dropped.
     */
    private void addPoint(TimedPoint newPoint) {
        points.add(newPoint);
        if (points.size() < 4)
            return;

        TimedPoint c2 = calculateCurveControlPoints(points.get(0), points.get(1), points.get(2)).end;
        TimedPoint c3 = calculateCurveControlPoints(points.get(1), points.get(2), points.get(3)).start;
        BezierCurve curve = new BezierCurve(points.get(1), c2, c3, points.get(2));

        float velocity = curve.endPoint.speedTo(curve.startPoint);
        velocity = VELOCITY_FILTER_WEIGHT * velocity + (1 - VELOCITY_FILTER_WEIGHT) * lastVelocity;
        float newWidth = Math.max(MAX_WIDTH / (velocity + 1), MIN_WIDTH);
        addBezier(curve, lastWidth, newWidth);
        lastVelocity = velocity;
        lastWidth = newWidth;
        points.remove(0);
    }

    private void addBezier(BezierCurve curve, float startWidth, float endWidth) {
        if (signatureCanvas == null)
            return;
        float originalWidth = paint.getStrokeWidth();
        float widthDelta = endWidth - startWidth;
        float drawSteps = (float) Math.ceil(curve.length());
        for (int i = 0; i <= drawSteps; i++) {
            float t = drawSteps > 0 ? i / drawSteps : 1;
            double x = curve.interpolate(t, curve.startPoint.posX, curve.controlPoint1.posX, curve.controlPoint2.posX, curve.endPoint.posX);
            double y = curve.interpolate(t, curve.startPoint.posY, curve.controlPoint1.posY, curve.controlPoint2.posY, curve.endPoint.posY);
            paint.setStrokeWidth(startWidth + t * t * t * widthDelta);
            signatureCanvas.drawPoint((float) x, (float) y, paint);
        }
        paint.setStrokeWidth(originalWidth);
    }

    /**
     * Control points around s2 on the line through the midpoints of s1-s2 and s2-s3, placed by the
     * ratio of the two segment lengths.
     */
    private PointPair calculateCurveControlPoints(TimedPoint s1, TimedPoint s2, TimedPoint s3) {
        float dx1 = s1.posX - s2.posX, dy1 = s1.posY - s2.posY;
        float dx2 = s2.posX - s3.posX, dy2 = s2.posY - s3.posY;
        float m1X = (s1.posX + s2.posX) / 2, m1Y = (s1.posY + s2.posY) / 2;
        float m2X = (s2.posX + s3.posX) / 2, m2Y = (s2.posY + s3.posY) / 2;
        float l1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);
        float l2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);
        float k = l1 + l2 == 0 ? 0 : l2 / (l1 + l2);
        float cmX = m2X + (m1X - m2X) * k, cmY = m2Y + (m1Y - m2Y) * k;
        float tx = s2.posX - cmX, ty = s2.posY - cmY;
        return new PointPair(new TimedPoint(m1X + tx, m1Y + ty), new TimedPoint(m2X + tx, m2Y + ty));
    }
}
