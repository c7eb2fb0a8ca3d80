package app.contract;

import lib.reader.core.mvp.base.BasePresenter;

/**
 * Presenter of one ranking (RankPresenter); the screen calls it through the concrete presenter.
 */
public interface RankContract extends BasePresenter {
}
