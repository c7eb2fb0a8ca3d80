package app.callback;

import app.model.text.TextParams;

/**
 * It has one abstract method, so a lambda or method reference fits here.
 */
public interface TextParamsListener {

    void onTextParamsChanged(int i, TextParams textParams);
}
