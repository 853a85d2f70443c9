/*
 * A mutable set of values for a text label's look: text, alignment, wrapping, brushes, rotation
 * angle, margins, opacity, visibility and font settings, exposed through IVisualData. Setters
 * store the value and return it without validation. serialize() writes the values as an
 * object-literal-style text block, one key per line, and leaves out some keys when they are null.
 * scaleFromDevicePixels converts margins and font size in place from device pixels through
 * DeviceUtils.
 */
package com.lorvotor;

import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.media.Color;

public class LabelAppearanceData implements IVisualData {
    private double _angle;
    private String _font;
    private String _fontFamily;
    private double _fontSize;
    private String _fontStretch;
    private String _fontStyle;
    private String _fontWeight;
    private String _horizontalAlignment;
    private Color _labelBrush;
    private BrushAppearanceData _labelBrushExtended;
    private double _marginBottom;
    private double _marginLeft;
    private double _marginRight;
    private double _marginTop;
    private double _opacity;
    private String _text;
    private String _textAlignment;
    private String _textPosition;
    private String _textWrapping;
    private String _verticalAlignment;
    /**
     * Defaults to false, so a newly built label serializes as visibility: false until it is set to
     * true.
     */
    private boolean _visibility;

    /**
     * Every double starts at 0 and every reference starts at null; nothing is given a default
     * here.
     */
    public LabelAppearanceData() {
    }

    public String setText(String value) {
        _text = value;
        return _text;
    }

    public String getText() {
        return _text;
    }

    public String setHorizontalAlignment(String value) {
        _horizontalAlignment = value;
        return _horizontalAlignment;
    }

    public String getHorizontalAlignment() {
        return _horizontalAlignment;
    }

    public String setVerticalAlignment(String value) {
        _verticalAlignment = value;
        return _verticalAlignment;
    }

    public String getVerticalAlignment() {
        return _verticalAlignment;
    }

    public String setTextAlignment(String value) {
        _textAlignment = value;
        return _textAlignment;
    }

    public String getTextAlignment() {
        return _textAlignment;
    }

    public String setTextWrapping(String value) {
        _textWrapping = value;
        return _textWrapping;
    }

    public String getTextWrapping() {
        return _textWrapping;
    }

    public String setTextPosition(String value) {
        _textPosition = value;
        return _textPosition;
    }

    public String getTextPosition() {
        return _textPosition;
    }

    public Color setLabelBrush(Color value) {
        _labelBrush = value;
        return _labelBrush;
    }

    public Color getLabelBrush() {
        return _labelBrush;
    }

    public BrushAppearanceData setLabelBrushExtended(BrushAppearanceData value) {
        _labelBrushExtended = value;
        return _labelBrushExtended;
    }

    public BrushAppearanceData getLabelBrushExtended() {
        return _labelBrushExtended;
    }

    public double setAngle(double value) {
        _angle = value;
        return _angle;
    }

    public double getAngle() {
        return _angle;
    }

    public double setOpacity(double value) {
        _opacity = value;
        return _opacity;
    }

    public double getOpacity() {
        return _opacity;
    }

    public boolean setVisibility(boolean value) {
        _visibility = value;
        return _visibility;
    }

    public boolean getVisibility() {
        return _visibility;
    }

    public String setFont(String value) {
        _font = value;
        return _font;
    }

    public String getFont() {
        return _font;
    }

    public String setFontFamily(String value) {
        _fontFamily = value;
        return _fontFamily;
    }

    public String getFontFamily() {
        return _fontFamily;
    }

    public double setFontSize(double value) {
        _fontSize = value;
        return _fontSize;
    }

    public double getFontSize() {
        return _fontSize;
    }

    public String setFontWeight(String value) {
        _fontWeight = value;
        return _fontWeight;
    }

    public String getFontWeight() {
        return _fontWeight;
    }

    public String setFontStyle(String value) {
        _fontStyle = value;
        return _fontStyle;
    }

    public String getFontStyle() {
        return _fontStyle;
    }

    public String setFontStretch(String value) {
        _fontStretch = value;
        return _fontStretch;
    }

    public String getFontStretch() {
        return _fontStretch;
    }

    public double setMarginLeft(double value) {
        _marginLeft = value;
        return _marginLeft;
    }

    public double getMarginLeft() {
        return _marginLeft;
    }

    public double setMarginRight(double value) {
        _marginRight = value;
        return _marginRight;
    }

    public double getMarginRight() {
        return _marginRight;
    }

    public double setMarginTop(double value) {
        _marginTop = value;
        return _marginTop;
    }

    public double getMarginTop() {
        return _marginTop;
    }

    public double setMarginBottom(double value) {
        _marginBottom = value;
        return _marginBottom;
    }

    public double getMarginBottom() {
        return _marginBottom;
    }

    /**
     * Keys are written in a fixed order. text is single-quoted and always present, with null
     * written as an empty string. textAlignment, textWrapping, the alignments, font and fontFamily
     * are double-quoted and skipped when null.
     */
    @Override
    public String serialize() {
        IGStringBuilder result = new IGStringBuilder();
        result.appendLine("{");
        result.appendLine("text: '" + (getText() != null ? getText() : "") + "', ");
        if (getTextAlignment() != null) {
            result.appendLine("textAlignment: \"" + getTextAlignment() + "\", ");
        }

        if (getTextWrapping() != null) {
            result.appendLine("textWrapping: \"" + getTextWrapping() + "\", ");
        }

        // Both brush keys are always present and hold the bare word null when unset. A set color
        // goes through AppearanceHelper.serializeColor, and a set extended brush nests its own
        // serialize() output.
        result.appendLine("labelBrush: " + (getLabelBrush() != null ? AppearanceHelper.serializeColor(getLabelBrush()) : "null") + ", ");
        result.appendLine("labelBrushExtended: " + (getLabelBrushExtended() != null ? getLabelBrushExtended().serialize() : "null") + ", ");
        // Numbers use Java's default double-to-string form, so an angle of 45 is written as 45.0.
        result.appendLine("angle: " + getAngle() + ", ");
        result.appendLine("marginLeft: " + getMarginLeft() + ", ");
        result.appendLine("marginRight: " + getMarginRight() + ", ");
        result.appendLine("marginTop: " + getMarginTop() + ", ");
        result.appendLine("marginBottom: " + getMarginBottom() + ", ");
        result.appendLine("opacity: " + getOpacity() + ", ");
        result.appendLine("visibility: " + (getVisibility() ? "true" : "false") + ", ");
        if (getHorizontalAlignment() != null) {
            result.appendLine("horizontalAlignment: \"" + getHorizontalAlignment() + "\", ");
        }

        if (getVerticalAlignment() != null) {
            result.appendLine("verticalAlignment: \"" + getVerticalAlignment() + "\", ");
        }

        if (getFont() != null) {
            result.appendLine("font: \"" + getFont() + "\",");
        }

        if (getFontFamily() != null) {
            result.appendLine("fontFamily: \"" + getFontFamily() + "\",");
        }

        // These three keys are written even when null; string concatenation then puts the quoted
        // text "null" in the output. fontSize comes last without a trailing comma, which ends the
        // key list.
        result.appendLine("fontWeight: \"" + getFontWeight() + "\",");
        result.appendLine("fontStyle: \"" + getFontStyle() + "\",");
        result.appendLine("fontStretch: \"" + getFontStretch() + "\",");
        result.appendLine("fontSize: " + getFontSize());
        result.appendLine("}");
        return result.toString();
    }

    /**
     * Works in place, and options is not read. Angle and opacity stay as they are. fontSize uses
     * the separate font conversion instead of the one used for margins. Each call converts the
     * current values again, so calling it twice scales twice.
     */
    public void scaleFromDevicePixels(VisualDataPixelScalingOptions options) {
        setMarginLeft(DeviceUtils.fromPixelUnits(getMarginLeft()));
        setMarginTop(DeviceUtils.fromPixelUnits(getMarginTop()));
        setMarginRight(DeviceUtils.fromPixelUnits(getMarginRight()));
        setMarginBottom(DeviceUtils.fromPixelUnits(getMarginBottom()));
        setFontSize(DeviceUtils.fromFontPixelUnits(getFontSize()));
    }
}
