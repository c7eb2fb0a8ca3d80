package app.contract;

import lib.reader.core.mvp.base.BasePresenter;

/**
 * Presenter of the book city page (CityPresenter).
 */
public interface CityView extends BasePresenter {
}
