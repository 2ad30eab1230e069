/*
 * Serializable record of the action string last set for a device and the time it was set.
 */
package com.bluetooth.auto.connect.android;

import java.io.Serializable;
import java.util.Date;

class TaskerAction implements Serializable
{
    String action;
    Date date;
}
