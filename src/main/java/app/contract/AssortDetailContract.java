package app.contract;

import lib.reader.core.mvp.base.BasePresenter;

/**
 * Presenter of a category's books (AssortDetailPresenter).
 */
public interface AssortDetailContract extends BasePresenter {
}
