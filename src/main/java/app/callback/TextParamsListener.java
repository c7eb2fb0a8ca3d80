/*
 * Listener told of a TextParams value together with the position it belongs to.
 */
package app.callback;

import app.model.text.TextParams;

public interface TextParamsListener {

    void onTextParamsChanged(int position, TextParams textParams);
}
