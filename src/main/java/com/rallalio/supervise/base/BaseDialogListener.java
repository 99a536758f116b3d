/*
 * Callback base for dialogs; its ok and cancel methods do nothing unless a subclass overrides
 * them.
 */
package com.rallalio.supervise.base;

public abstract class BaseDialogListener {

    public void ok(Object object) {

    }

    public void ok(Object... objects) {

    }

    public void cancel(Object object){

    }

}
