/*
 * Base for dialogs that take a ServiceOption and a Product: setArgs stores both and then runs
 * execute, while the constructor records the runtime's current panel.
 */
package app.core;

import app.api.ServiceOption;
import app.api.Product;

import widgets.AppRuntime;
import widgets.ImageView;
import widgets.RequestHandler;

public abstract class ArgDialog  extends BaseDialog{

    protected RequestHandler currentPanel = null;
    protected ServiceOption primaryArg = null;
    protected Product secondaryArg = null;

    public ArgDialog(){
        // Captured at construction, so this is the panel on screen when the dialog object was
        // created.
        currentPanel = AppRuntime.getInstance().getCurrent();
    }

    @Override
    public String getTitle() {
        return "";
    }
    @Override
    public ImageView getLayout(){return null;}

    @Override
    public  void setArgs(Object... args){
        // Expects a ServiceOption first and a Product second. Other types throw ClassCastException.
        primaryArg = (ServiceOption) args[0];
        secondaryArg = (Product) args[1];
        execute();
    }

}
