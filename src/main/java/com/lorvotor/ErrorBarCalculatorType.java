/*
 * Calculator kinds returned by IErrorBarCalculator.getCalculatorType: DATA and PERCENTAGE.
 */
package com.lorvotor;

public enum ErrorBarCalculatorType
{
    DATA,
    PERCENTAGE
}
