/*
 * Declares a public class with no fields and an empty no-argument constructor.
 */
package com.callatro.robot;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
