/*
 * Single shared read callback whose onFinished does nothing; the private constructor allows no
 * other instance.
 */
package app.ui.listeners;

import app.presenter.BookReadPresenter;

public final class EmptyCallback implements BookReadPresenter.ReadCallback {

    private EmptyCallback(){}

    @Override
    public final void onFinished() {

    }

    public static final EmptyCallback instance = new EmptyCallback();
}
