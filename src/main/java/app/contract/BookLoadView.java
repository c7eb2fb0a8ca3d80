package app.contract;

import lib.reader.core.mvp.base.BasePresenter;

/**
 * Presenter of the reader (BookReadPresenter).
 */
public interface BookLoadView extends BasePresenter {
}
