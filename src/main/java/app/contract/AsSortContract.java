package app.contract;

import lib.reader.core.mvp.base.BasePresenter;

/**
 * Presenter of the categories page (AsSortPresenter).
 */
public interface AsSortContract extends BasePresenter {
}
