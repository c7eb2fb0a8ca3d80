package app.contract;

import lib.reader.core.mvp.base.BasePresenter;

/**
 * Presenter of a tag's books (AssortBookPresenter).
 */
public interface AssortBookView extends BasePresenter {
}
