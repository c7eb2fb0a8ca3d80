package lib.reader.core.mvp.base;

/**
 * Base of the presenters. BaseActivity and BaseFragment set {@link #view} right after
 * createPresenter; destroy drops it and lets the presenter release what it holds.
 */
public abstract class BasePresenterImpl<V extends BaseView> implements BasePresenter {

    public V view;

    public abstract void release();

    @Override
    public void destroy() {
        release();
        view = null;
    }
}
