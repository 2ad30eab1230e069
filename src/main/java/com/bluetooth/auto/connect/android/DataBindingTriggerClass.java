/*
 * Declares an empty public class with no fields or methods.
 */
package com.bluetooth.auto.connect.android;

public class DataBindingTriggerClass {
}
