/*
 * Declares an empty class with no fields or methods.
 */
package com.rallalio.supervise.ui.notifications.appuse;

public class AppUseTimeBean {
}
