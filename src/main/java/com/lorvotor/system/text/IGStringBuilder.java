/*
 * Collects text in one StringBuilder. appendLine ends each line with a bare '\n', and toString
 * returns all text appended so far.
 */
package com.lorvotor.system.text;

public class IGStringBuilder
{
    private final StringBuilder _builder = new StringBuilder();

    public void append(String value)
    {
        _builder.append(value);
    }

    public void appendLine(String value)
    {
        _builder.append(value).append('\n');
    }

    @Override
    public String toString()
    {
        return _builder.toString();
    }
}
