package app.contract;

import lib.reader.core.mvp.base.BasePresenter;

/**
 * Presenter of the bookshelf (CollectPresenter).
 */
public interface CollectPresenterContract extends BasePresenter {
}
