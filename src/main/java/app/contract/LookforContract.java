package app.contract;

import lib.reader.core.mvp.base.BasePresenter;

/**
 * Presenter of the search screen (LookforPresenter).
 */
public interface LookforContract extends BasePresenter {
}
