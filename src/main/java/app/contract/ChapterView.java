package app.contract;

import lib.reader.core.mvp.base.BasePresenter;

/**
 * Presenter of the book detail page (ChapterPresenter).
 */
public interface ChapterView extends BasePresenter {
}
