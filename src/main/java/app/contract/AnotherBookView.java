package app.contract;

import lib.reader.core.mvp.base.BasePresenter;

/**
 * Presenter of the "more" lists (AnotherBookPresenter).
 */
public interface AnotherBookView extends BasePresenter {
}
