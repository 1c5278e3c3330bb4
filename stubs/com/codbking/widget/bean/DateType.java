// Working replacement for codbking DatePicker's field choice, written from the app's calls:
// year, month and day is the only form used.
package com.codbking.widget.bean;

public enum DateType { TYPE_YMD }
